package com.dranoren.mpp.bluetooth

/**
 * The phone's side of Bluetooth LE: scans for peripherals and connects to them. Results arrive
 * through the delegate.
 */
interface BluetoothCentralManagerMPP {

    var delegate: BluetoothCentralManagerDelegateMPP?

    /**
     * Returns false when no scan could be started.
     */
    fun scanForPeripherals(serviceUUIDs: List<BluetoothUUIDMPP>?, options: Map<String, Any>?): Boolean

    fun stopScan(): Boolean

    fun connect(peripheral: BluetoothPeripheralMPP): Boolean

    fun cancelPeripheralConnection(peripheral: BluetoothPeripheralMPP)
}
