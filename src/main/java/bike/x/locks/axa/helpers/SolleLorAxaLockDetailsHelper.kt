/*
 * Tells AXA locks apart by a tag in their name and pulls the part after the last name-details
 * separator out of that name.
 */
package bike.x.locks.axa.helpers

import bike.x.bluetooth.locks.axa.constants.SolleLorAxaPeripheralConstants

class SolleLorAxaLockDetailsHelper {
    companion object {
        fun isAxaLock(name: String) = name.contains(SolleLorAxaPeripheralConstants.axaTag, ignoreCase = true)

        fun uuidComponent(axaLockName: String): String? {
            if (!axaLockName.contains(SolleLorAxaPeripheralConstants.nameDetailsSeparator, ignoreCase = true)) return null

            val component = axaLockName.split(SolleLorAxaPeripheralConstants.nameDetailsSeparator).last()
            // A name ending in the separator leaves an empty last part, which also yields null.
            if (component.isEmpty()) return null

            return component
        }
    }

}
