/*
 * Maps a characteristic UUID reported by a peripheral to the kind of update it carries. Any UUID
 * that matches neither constant returns null.
 */
package bike.x.bluetooth.helpers

import bike.x.bluetooth.CharacteristicUpdate
import bike.x.bluetooth.locks.axa.constants.SolleLorAxaCharacteristicsConstants
import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP

class SolleLorAxaCharacteristicHelper {
    companion object {
        fun characteristicUpdate(uuid: BluetoothUUIDMPP): CharacteristicUpdate? {
            // Both sides are lowercased, so a match ignores case.
            return when (uuid.getUuidString().lowercase()) {
                SolleLorAxaCharacteristicsConstants.ctrl.lowercase() -> CharacteristicUpdate.LOCK
                SolleLorAxaCharacteristicsConstants.state.lowercase() -> CharacteristicUpdate.STATE
                else -> null
            }
        }
    }
}
