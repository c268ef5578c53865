/*
 * Decodes only the first byte of a status payload into a SolleLorAxaState and ignores any later
 * bytes; an unknown byte gives null.
 */
package bike.x.bluetooth.locks.axa.enums.helpers

import bike.x.bluetooth.locks.axa.enums.SolleLorAxaState

class SolleLorAxaStateHelper {

    companion object {

        fun state(data: ByteArray): SolleLorAxaState? {
            // An empty array returns null here instead of throwing on data[0].
            if (!data.indices.contains(0)) return null
            // Compared as bytes so that 0xFF maps to the error status.
            return when (data[0]) {
                0.toByte() -> SolleLorAxaState.LOCK_OPEN_STATUS
                8.toByte() -> SolleLorAxaState.LOCK_UNSECURED_OPEN_STATUS
                9.toByte() -> SolleLorAxaState.LOCK_WEAK_CLOSED_STATUS
                1.toByte() -> SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS
                // 255.toByte() is -1, the value that a raw 0xFF byte holds in Kotlin's signed
                // Byte.
                255.toByte() -> SolleLorAxaState.LOCK_ERROR_STATUS
                else -> null
            }
        }
    }
}
