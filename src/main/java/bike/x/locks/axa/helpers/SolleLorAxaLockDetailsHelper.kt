package bike.x.locks.axa.helpers

class SolleLorAxaLockDetailsHelper {
    companion object {
        fun isAxaLock(name: String) = name.contains("AXA", ignoreCase = true)

        fun uuidComponent(axaLockName: String): String? {
            if (!axaLockName.contains(":", ignoreCase = true)) return null

            // Keeps the text after the last colon: "AXA:1:AB" gives "AB". A trailing colon yields
            // null.
            val split = axaLockName.split(":").last()
            if (split.isEmpty()) return null

            return split
        }
    }

}
