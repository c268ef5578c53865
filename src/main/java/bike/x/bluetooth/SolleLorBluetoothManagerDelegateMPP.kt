/*
 * Declares the callbacks SolleLorBluetoothManagerMPP passes to its one delegate. Each callback
 * carries the manager as central, and peripheral events carry the cached wrapper, not the raw
 * peripheral.
 */
package bike.x.bluetooth

import com.dranoren.mpp.bluetooth.BluetoothCentralManagerStateMPP

/**
 * Receives events from SolleLorBluetoothManagerMPP. Scan events arrive only for AXA-recognised
 * peripherals the cache reports as new.
 */
interface SolleLorBluetoothManagerDelegateMPP {

    fun solleLorBluetoothManagerDidChangeCentralState(central: SolleLorBluetoothManagerMPP, centralState: BluetoothCentralManagerStateMPP)

    fun solleLorBluetoothManagerDidScanDevice(central: SolleLorBluetoothManagerMPP, peripheral: SolleLorBluetoothPeripheralMPP)

    fun solleLorBluetoothManagerDidFailScanDevice(central: SolleLorBluetoothManagerMPP)

    /**
     * Called only when the connected peripheral is found in the manager's cache; error is passed
     * through unchanged from the central manager.
     */
    fun solleLorBluetoothManagerDidConnect(central: SolleLorBluetoothManagerMPP, peripheral: SolleLorBluetoothPeripheralMPP, error: Error?)

    /**
     * Same cache lookup as connect, so a disconnect after reset cleared the cache is not reported.
     */
    fun solleLorBluetoothManagerDidDisconnect(central: SolleLorBluetoothManagerMPP, peripheral: SolleLorBluetoothPeripheralMPP, error: Error?)

}
