/*
 * Sealed connection states for a found lock device, from idle through connecting, connected,
 * preparing and ready, to writing the pass key.
 */
package bike.x.bluetooth

sealed class BikeLockServiceStateManagerFoundDeviceState {
    object IDLE : BikeLockServiceStateManagerFoundDeviceState()
    object CONNECTING : BikeLockServiceStateManagerFoundDeviceState()
    object CONNECTED : BikeLockServiceStateManagerFoundDeviceState()
    /**
     * Only PREPARING carries data, a status value describing how far preparation has gone.
     */
    class PREPARING(val status: BikeLockServiceStateManagerPreparingStatus) : BikeLockServiceStateManagerFoundDeviceState()
    object READY : BikeLockServiceStateManagerFoundDeviceState()
    object WRITING_PASS_KEY : BikeLockServiceStateManagerFoundDeviceState()
}
