/*
 * Declares the callbacks SolleLorBluetoothPeripheralMPP forwards from its peripheral, each tagged
 * with the wrapper that raised it.
 */
package bike.x.bluetooth

/**
 * Receives events from SolleLorBluetoothPeripheralMPP. Error is null on success.
 */
interface SolleLorBluetoothPeripheralDelegateMPP {

    fun solleLorBluetoothPeripheralDidEnableFunctionality(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?)

    /**
     * Raised both on descriptor writes and on notification-state changes, for any characteristic.
     */
    fun solleLorBluetoothPeripheralDidUpdateStateNotifications(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?)

    fun solleLorBluetoothPeripheralDidUpdateLockState(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?)

    fun solleLorBluetoothPeripheralDidWriteToLock(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?)

}
