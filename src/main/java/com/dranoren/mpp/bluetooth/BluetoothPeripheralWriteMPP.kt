package com.dranoren.mpp.bluetooth

/**
 * Whether a write was handed to the platform; its outcome arrives through the delegate.
 */
sealed class BluetoothPeripheralWriteMPP {
    class ANDROID(val success: Boolean) : BluetoothPeripheralWriteMPP()
}
