/*
 * Sealed set of events for the Bluetooth lock flow, so a `when` over them can be exhaustive.
 */
package bike.x.bluetooth

import bike.x.models.data.Lock

sealed class BikeLockServiceStateManagerEvent {
    /**
     * Objects carry no data, while classes carry the peripheral or lock involved.
     */
    object START_SCAN : BikeLockServiceStateManagerEvent()
    object SCAN_FAILED : BikeLockServiceStateManagerEvent()
    /**
     * Scan results and connection events carry the peripheral involved.
     */
    class FOUND_DEVICE(val device: SolleLorBluetoothPeripheralMPP) : BikeLockServiceStateManagerEvent()
    object STOP_SCAN : BikeLockServiceStateManagerEvent()
    class CONNECT_DEVICE(val device: SolleLorBluetoothPeripheralMPP) : BikeLockServiceStateManagerEvent()
    class DEVICE_CONNECTED(val device: SolleLorBluetoothPeripheralMPP) : BikeLockServiceStateManagerEvent()
    object CONNECT_DEVICE_FAILED : BikeLockServiceStateManagerEvent()
    object DEVICE_DISCONNECTED : BikeLockServiceStateManagerEvent()
    /**
     * Each preparation step has a starting event, a failure event and a done event; WRITING_E_KEY
     * pairs with WROTE_E_KEY and WRITE_E_KEY_FAILED.
     */
    object DEVICE_ENABLING_FUNCTIONALITY : BikeLockServiceStateManagerEvent()
    object DEVICE_ENABLING_FUNCTIONALITY_FAILED : BikeLockServiceStateManagerEvent()
    object DEVICE_ENABLED_FUNCTIONALITY : BikeLockServiceStateManagerEvent()
    object DEVICE_ENABLING_STATE_NOTIFICATIONS : BikeLockServiceStateManagerEvent()
    object DEVICE_ENABLING_STATE_NOTIFICATIONS_FAILED : BikeLockServiceStateManagerEvent()
    object DEVICE_ENABLED_STATE_NOTIFICATIONS : BikeLockServiceStateManagerEvent()
    object DEVICE_READING_INITIAL_STATE : BikeLockServiceStateManagerEvent()
    object DEVICE_READING_INITIAL_STATE_FAILED : BikeLockServiceStateManagerEvent()
    object DEVICE_READ_INITIAL_STATE : BikeLockServiceStateManagerEvent()
    object DEVICE_WRITING_E_KEY : BikeLockServiceStateManagerEvent()
    object DEVICE_WROTE_E_KEY : BikeLockServiceStateManagerEvent()
    /**
     * Only a bare marker object; the lock state that was read is not part of the event.
     */
    object STATE_READ : BikeLockServiceStateManagerEvent()
    object WRITE_E_KEY_FAILED : BikeLockServiceStateManagerEvent()
    /**
     * The pass key write uses its own start, failed and finished events.
     */
    object WRITE_PASS_KEY : BikeLockServiceStateManagerEvent()
    object WRITE_PASS_KEY_FAILED : BikeLockServiceStateManagerEvent()
    object WRITE_PASS_KEY_FINISHED: BikeLockServiceStateManagerEvent()
    object RESET : BikeLockServiceStateManagerEvent()

    /**
     * Requests a connection to a given user lock, while RELEASE_LOCK carries no data.
     */
    class CONNECT_USER_LOCK(val lock: Lock) : BikeLockServiceStateManagerEvent()
    object RELEASE_LOCK : BikeLockServiceStateManagerEvent()
}
