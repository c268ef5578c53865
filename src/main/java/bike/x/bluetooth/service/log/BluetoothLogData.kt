/*
 * Holds Bluetooth service, lock and device state as strings for one log entry. The three service
 * states are fixed at construction; every other field starts null and is filled later, either
 * directly or through setUserLock and setPlatformDetails.
 */
package bike.x.bluetooth.service.log

import bike.x.models.data.Lock
import com.dranoren.mpp.bluetooth.BluetoothPeripheralPlatformMPP

class BluetoothLogData(
    val bluetoothServiceState: String,
    val bluetoothServiceLockState: String,
    val bluetoothDetailedState: String
) {
    // User lock UID
    var bluetoothUserLockUUID: String? = null
    // User lock mac address
    var bluetoothUserLockMacAddress: String? = null
    // User lock type
    var bluetoothUserLockType: String? = null

    // Device State
    var bluetoothDeviceState: String? = null
    var bluetoothDeviceName: String? = null
    var bluetoothDeviceMacAddress: String? = null
    var bluetoothDeviceLockState: String? = null

    var bluetoothPreparingDeviceIsReady: Boolean? = null
    var bluetoothPreparingDeviceState: String? = null

    /**
     * Overwrites all three user-lock fields from the given lock.
     */
    fun setUserLock(lock: Lock){
        bluetoothUserLockUUID = lock.uid
        bluetoothUserLockMacAddress = lock.macAddress
        bluetoothUserLockType = lock.type
    }

    fun setPlatformDetails(platformDetails: BluetoothPeripheralPlatformMPP){
        // Sets only the field that platform offers, so the other device field keeps whatever value
        // it had.
        if(platformDetails is BluetoothPeripheralPlatformMPP.IOS) {
            bluetoothDeviceName = platformDetails.name
        }else if(platformDetails is BluetoothPeripheralPlatformMPP.ANDROID) {
            bluetoothDeviceMacAddress = platformDetails.macAddress
        }
    }
}
