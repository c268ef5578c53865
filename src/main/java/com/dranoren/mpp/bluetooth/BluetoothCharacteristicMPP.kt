package com.dranoren.mpp.bluetooth

interface BluetoothCharacteristicMPP {
    val uuid: BluetoothUUIDMPP

    /**
     * The last value read or notified, null before any.
     */
    val data: ByteArray?
    val isNotifying: Boolean
}
