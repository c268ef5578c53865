package com.dranoren.mpp.bluetooth

/**
 * Whether the phone's Bluetooth is on.
 */
enum class BluetoothCentralManagerStateMPP {
    ENABLED,
    DISABLED
}
