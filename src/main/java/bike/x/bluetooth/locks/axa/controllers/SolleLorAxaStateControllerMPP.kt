/*
 * Wraps a peripheral and its state characteristic. The state and isLocked getters decode whatever
 * bytes the characteristic holds on each access, using SolleLorAxaStateHelper, and keep no result
 * of their own. read and notify ask the peripheral for fresh values, so the getters reflect new
 * data only after those calls deliver it.
 */
package bike.x.bluetooth.locks.axa.controllers

import bike.x.bluetooth.locks.axa.constants.SolleLorAxaDescriptorConstants
import bike.x.bluetooth.locks.axa.enums.SolleLorAxaState
import bike.x.bluetooth.locks.axa.enums.helpers.SolleLorAxaStateHelper
import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralPlatformMPP

class SolleLorAxaStateControllerMPP (val peripheral: BluetoothPeripheralMPP, val characteristic: BluetoothCharacteristicMPP) {

    /**
     * This is null when the characteristic has no data, when the data is empty, or when the first
     * byte is not a known status.
     */
    val state: SolleLorAxaState?
        get() {
            val data = this.characteristic.data ?: return null
            return SolleLorAxaStateHelper.state(data)
        }

    val isLocked: Boolean
        get() {
            // Only the strong closed status counts as locked; weak closed (9), error (255) and
            // unknown bytes all give false.
            return this.state == SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS
        }

    fun read() {
        this.peripheral.read(this.characteristic)
    }

    fun notify(isNotifying: Boolean) {
        // On Android the descriptor UUID is passed explicitly; the iOS call leaves it out.
        when (this.peripheral.platformDetails) {
            is BluetoothPeripheralPlatformMPP.ANDROID -> {
                this.peripheral.setNotifyValue(isNotifying, this.characteristic, SolleLorAxaDescriptorConstants.state)
            }
            is BluetoothPeripheralPlatformMPP.IOS -> {
                this.peripheral.setNotifyValue(isNotifying, this.characteristic)
            }
        }
    }
}
