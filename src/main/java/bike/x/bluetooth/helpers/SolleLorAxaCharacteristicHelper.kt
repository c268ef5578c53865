package bike.x.bluetooth.helpers

import bike.x.bluetooth.CharacteristicUpdate
import bike.x.bluetooth.locks.axa.constants.SolleLorAxaCharacteristicsConstants
import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP

actual class SolleLorAxaCharacteristicHelper actual constructor() {
    actual companion object {
        actual fun characteristicUpdate(uuid: BluetoothUUIDMPP): CharacteristicUpdate? {
            // Both sides are lowercased so the match holds whatever case the platform uses for the
            // UUID; unknown characteristics give null.
            return when (uuid.getUuidString().toLowerCase()) {
                SolleLorAxaCharacteristicsConstants.ctrl.toLowerCase() -> CharacteristicUpdate.LOCK
                SolleLorAxaCharacteristicsConstants.state.toLowerCase() -> CharacteristicUpdate.STATE
                else -> null
            }
        }
    }
}
