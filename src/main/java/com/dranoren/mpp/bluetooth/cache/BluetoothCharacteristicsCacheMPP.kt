package com.dranoren.mpp.bluetooth.cache

import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP

/**
 * Finds a discovered characteristic again by its UUID, whatever the case of its letters.
 */
class BluetoothCharacteristicsCacheMPP {

    private val cache = mutableMapOf<String, BluetoothCharacteristicMPP>()

    fun cache(characteristic: BluetoothCharacteristicMPP) {
        cache[characteristic.uuid.getUuidString().lowercase()] = characteristic
    }

    fun characteristic(uuid: BluetoothUUIDMPP): BluetoothCharacteristicMPP? = cache[uuid.getUuidString().lowercase()]
}
