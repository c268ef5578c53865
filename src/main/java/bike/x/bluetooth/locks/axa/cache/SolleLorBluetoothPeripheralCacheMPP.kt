package bike.x.bluetooth.locks.axa.cache

import bike.x.bluetooth.SolleLorBluetoothPeripheralMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralPlatformMPP

class SolleLorBluetoothPeripheralCacheMPP {

    private var cache = mutableMapOf<String, SolleLorBluetoothPeripheralMPP>()

    val all: Collection<SolleLorBluetoothPeripheralMPP>
        get() = cache.values

    /**
     * Swaps in a fresh map, so a collection taken from all earlier keeps showing the old entries.
     */
    fun clear() {
        this.cache = mutableMapOf()
    }

    /**
     * Returns false and stores nothing when no id can be derived, or when an entry with the same id
     * is already cached; that entry is kept.
     */
    fun cache(peripheral: SolleLorBluetoothPeripheralMPP): Boolean {
        val id = this.idOf(peripheral.peripheral.platformDetails) ?: return false
        if (this.cache.containsKey(id)) return false
        this.cache[id] = peripheral
        return true
    }

    operator fun get(platformDetails: BluetoothPeripheralPlatformMPP): SolleLorBluetoothPeripheralMPP? {
        return this.idOf(platformDetails)?.let {
            this.cache[it]
        }
    }

    /**
     * Android peripherals are keyed by MAC address and iOS ones by name, so two iOS locks sharing
     * a name overwrite each other.
     */
    private fun idOf(platformDetails: BluetoothPeripheralPlatformMPP): String? {
        return when (platformDetails) {
            is BluetoothPeripheralPlatformMPP.ANDROID -> platformDetails.macAddress
            is BluetoothPeripheralPlatformMPP.IOS -> platformDetails.name
        }
    }
}
