/*
 * Android UUID wrapper that returns the string it was built with, unchanged.
 */
package sollelor.bluetooth

import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP

class AndroidBluetoothUUIDMPP(private val uuidString: String) : BluetoothUUIDMPP {
    override fun getUuidString(): String = uuidString
}
