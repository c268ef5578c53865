package com.dranoren.mpp.bluetooth

/**
 * How the platform identifies a peripheral: its MAC address on Android, its advertised name on
 * iOS.
 */
sealed class BluetoothPeripheralPlatformMPP {
    class ANDROID(val macAddress: String) : BluetoothPeripheralPlatformMPP()
    class IOS(val name: String?) : BluetoothPeripheralPlatformMPP()
}
