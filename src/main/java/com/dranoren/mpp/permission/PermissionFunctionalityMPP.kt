package com.dranoren.mpp.permission

/**
 * A functionality of the device that needs permissions, with its current status
 */
sealed class PermissionFunctionalityMPP {
    class LOCATION(val status: LocationPermissionStatusMPP) : PermissionFunctionalityMPP()
    class BLUETOOTH(val status: BluetoothPermissionStatusMPP) : PermissionFunctionalityMPP()
}
