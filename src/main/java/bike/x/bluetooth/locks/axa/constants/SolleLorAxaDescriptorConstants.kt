/*
 * Holds the descriptor UUID the state controller passes when it switches notifications on Android.
 */
package bike.x.bluetooth.locks.axa.constants

class SolleLorAxaDescriptorConstants {
    companion object {
        const val state = "00002902-0000-1000-8000-00805F9B34FB"
    }
}
