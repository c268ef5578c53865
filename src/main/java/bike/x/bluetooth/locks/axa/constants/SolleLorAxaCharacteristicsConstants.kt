package bike.x.bluetooth.locks.axa.constants

class SolleLorAxaCharacteristicsConstants {

    companion object {
        /**
         * Matched case-insensitively by SolleLorAxaCharacteristicHelper, so the upper case here is
         * harmless.
         */
        const val ctrl = "00001525-E513-11E5-9260-0002A5D5C51B"
        const val state = "00001524-E513-11E5-9260-0002A5D5C51B"
    }
}
