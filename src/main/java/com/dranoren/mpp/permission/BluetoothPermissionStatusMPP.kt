package com.dranoren.mpp.permission

/**
 * Status of the Bluetooth functionality; only [POWERED_ON] allows its use
 */
enum class BluetoothPermissionStatusMPP {
    POWERED_ON,
    POWERED_OFF,
    UNAUTHORIZED,
    UNSUPPORTED
}
