/*
 * Platform-neutral Bluetooth UUID read as a string; the cache lowercases it.
 */
package com.dranoren.mpp.bluetooth

interface BluetoothUUIDMPP {
    fun getUuidString(): String
}
