/*
 * Events that drive a bike lock service, modelled as a sealed hierarchy so that a when over them
 * can be exhaustive. Events with no payload are singleton objects; events tied to a peripheral, a
 * lock, a central manager state or a pass-key intention are classes that hold that value. Together
 * they cover scanning, connecting and disconnecting, enabling functionality and state
 * notifications, reading state, writing data, writing the pass key, timeouts and releasing the
 * lock.
 */
package bike.x.bluetooth.service

import bike.x.bluetooth.SolleLorBluetoothPeripheralMPP
import bike.x.models.data.Lock

import com.dranoren.mpp.bluetooth.BluetoothCentralManagerStateMPP

sealed class BikeLockServiceEventMPP {
    object START : BikeLockServiceEventMPP()
    object WANTS_TO_START_SCAN : BikeLockServiceEventMPP()
    object FINDING_DEVICE_TIMED_OUT : BikeLockServiceEventMPP()
    object PREPARING_LOCK_TIMED_OUT : BikeLockServiceEventMPP()
    /**
     * These payload events are plain classes, not data classes, so two instances with the same
     * payload compare only by identity.
     */
    class CENTRAL_MANAGER_STATE_CHANGE(val centralState: BluetoothCentralManagerStateMPP) :
        BikeLockServiceEventMPP()

    class DID_SCAN_DEVICE(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    object SCAN_FAILED : BikeLockServiceEventMPP()
    class CONNECT_USER_LOCK(val lock: Lock) : BikeLockServiceEventMPP()
    class DEVICE_CONNECTED(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class CONNECT_DEVICE_FAILED(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class DEVICE_DISCONNECTED(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class DISCONNECT_DEVICE_FAILED(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class DEVICE_ENABLED_FUNCTIONALITY(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class DEVICE_FAILED_TO_ENABLE_FUNCTIONALITY(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class STATE_NOTIFICATIONS_ENABLED(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class STATE_NOTIFICATIONS_FAILED_TO_ENABLE(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    /**
     * Unlike STATE_READ_FAILED, this success event carries no device, so a handler must get the
     * peripheral from its own state.
     */
    object STATE_READ : BikeLockServiceEventMPP()
    class STATE_READ_FAILED(val device: SolleLorBluetoothPeripheralMPP) : BikeLockServiceEventMPP()

    object WRITE_DATA_TO_LOCK_FINISHED : BikeLockServiceEventMPP()
    class WRITE_DATA_TO_LOCK_FAILED(val device: SolleLorBluetoothPeripheralMPP) :
        BikeLockServiceEventMPP()

    class WRITE_PASS_KEY(val intention: BikeLockServiceWritePassKeyIntention) :
        BikeLockServiceEventMPP()

    object RELEASE_LOCK : BikeLockServiceEventMPP()
}
