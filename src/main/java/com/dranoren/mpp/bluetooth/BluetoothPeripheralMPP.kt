package com.dranoren.mpp.bluetooth

/**
 * A remote device seen by the central manager. Every operation answers through the delegate.
 */
interface BluetoothPeripheralMPP {

    val platformDetails: BluetoothPeripheralPlatformMPP

    val name: String?

    /**
     * Null until services have been discovered.
     */
    var services: List<BluetoothServiceMPP>?

    var delegate: BluetoothPeripheralDelegateMPP?

    fun discoverServices(serviceUUIDs: List<BluetoothUUIDMPP>?)

    fun discoverCharacteristics(characteristicUUIDs: List<BluetoothUUIDMPP>?, service: BluetoothServiceMPP)

    fun read(characteristic: BluetoothCharacteristicMPP)

    /**
     * The descriptor UUID is needed on Android only.
     */
    fun setNotifyValue(isNotifying: Boolean, characteristic: BluetoothCharacteristicMPP, descriptorUUID: String? = null)

    fun write(data: ByteArray, characteristic: BluetoothCharacteristicMPP, withResponse: Boolean = false): BluetoothPeripheralWriteMPP
}
