/*
 * Declares two shared string constants: a tag and a separator.
 */
package bike.x.bluetooth.locks.axa.constants

class SolleLorAxaPeripheralConstants {

    companion object {
        const val axaTag = "AXA"
        const val nameDetailsSeparator = ":"
    }
}
