/*
 * Callbacks by which a BluetoothPeripheralMPP answers its discovery, read, write, notification and
 * descriptor requests. Each passes the peripheral and, where there is one, the service or
 * characteristic involved.
 */
package com.dranoren.mpp.bluetooth

/**
 * Receives a peripheral's events. Error is null on success.
 */
interface BluetoothPeripheralDelegateMPP {

    fun bluetoothPeripheralDidDiscoverServices(peripheral: BluetoothPeripheralMPP, error: Error?)

    fun bluetoothPeripheralDidDiscoverCharacteristics(peripheral: BluetoothPeripheralMPP, service: BluetoothServiceMPP, error: Error?)

    fun bluetoothPeripheralDidWriteValueFor(peripheral: BluetoothPeripheralMPP, characteristic: BluetoothCharacteristicMPP, error: Error?)

    /**
     * Called for reads and for notified changes alike.
     */
    fun bluetoothPeripheralDidUpdateValue(peripheral: BluetoothPeripheralMPP, characteristic: BluetoothCharacteristicMPP, error: Error?)

    /**
     * Descriptor events name neither characteristic nor descriptor, so the receiver has to know
     * which request it is waiting on.
     */
    fun bluetoothPeripheralOnDescriptorRead(peripheral: BluetoothPeripheralMPP, error: Error?)

    fun bluetoothPeripheralOnDescriptorWrite(peripheral: BluetoothPeripheralMPP, error: Error?)

    /**
     * Answers setNotifyValue; the notified values then arrive through
     * bluetoothPeripheralDidUpdateValue.
     */
    fun bluetoothPeripheralDidUpdateNotificationStateFor(peripheral: BluetoothPeripheralMPP, characteristic: BluetoothCharacteristicMPP, error: Error?)
}
