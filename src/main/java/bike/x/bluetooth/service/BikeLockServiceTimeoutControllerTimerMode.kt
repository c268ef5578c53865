/*
 * Timeout phases of the lock service: IDLE carries nothing, and each other phase holds its own
 * TickCounterMPP that times that phase.
 */
package bike.x.bluetooth.service

import com.dranoren.mpp.timer.TickCounterMPP

sealed class BikeLockServiceTimeoutControllerTimerMode {
    object IDLE : BikeLockServiceTimeoutControllerTimerMode()
    class START_SCAN(val tickCounter: TickCounterMPP) : BikeLockServiceTimeoutControllerTimerMode()
    class FIND_DEVICE(val tickCounter: TickCounterMPP) : BikeLockServiceTimeoutControllerTimerMode()
    class DEVICE_READY(val tickCounter: TickCounterMPP) : BikeLockServiceTimeoutControllerTimerMode()
}
