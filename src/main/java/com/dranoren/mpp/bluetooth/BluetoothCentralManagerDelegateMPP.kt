/*
 * Callbacks by which a BluetoothCentralManagerMPP reports Bluetooth state changes, each scanned
 * peripheral, scan failures and connection outcomes. Every call passes the manager that raised it.
 */
package com.dranoren.mpp.bluetooth

/**
 * Receives the central manager's events. Error is null on success.
 */
interface BluetoothCentralManagerDelegateMPP {

    fun bluetoothManagerDidChangeState(manager: BluetoothCentralManagerMPP, state: BluetoothCentralManagerStateMPP)

    /**
     * Carries the found peripheral's advertisement data and received signal strength.
     */
    fun bluetoothManagerDidScan(manager: BluetoothCentralManagerMPP, peripheral: BluetoothPeripheralMPP, advertisementData: Map<String, Any?>, RSSI: Number)

    fun bluetoothManagerDidFailScan(manager: BluetoothCentralManagerMPP)

    fun bluetoothManagerDidConnect(manager: BluetoothCentralManagerMPP, peripheral: BluetoothPeripheralMPP, error: Error?)

    fun bluetoothManagerDidDisconnect(manager: BluetoothCentralManagerMPP, peripheral: BluetoothPeripheralMPP, error: Error?)
}
