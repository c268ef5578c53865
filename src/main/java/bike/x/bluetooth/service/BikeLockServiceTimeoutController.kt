/*
 * Keeps at most one platform timer running, chosen by the latest event passed to handle, and
 * forwards that timer's ticks to the delegate. Every handle call first stops the current timer.
 * START, SCAN_STARTED and FOUND_DEVICE then arm the start-scan, find-device or device-ready timer,
 * and any other event leaves the controller idle. timerMode holds the running timer so that the
 * next handle call or tick can stop it.
 */
package bike.x.bluetooth.service

import bike.x.platform.PlatformInstanceManager

class BikeLockServiceTimeoutController {

    companion object {
        /**
         * Intervals passed to getTimer; the find-device wait is ten times the start-scan interval
         * (30 / 3) and twice the device-ready wait (30 / 15).
         */
        const val startScanInterval = 3.0
        const val findDeviceTimeout = 30.0
        const val deviceReadyTimeout = 15.0
    }

    var delegate: BikeLockServiceTimeoutControllerDelegate? = null
    private var timerMode: BikeLockServiceTimeoutControllerTimerMode =
        BikeLockServiceTimeoutControllerTimerMode.IDLE

    /**
     * Clearing first means a repeated event restarts its timer from zero: two SCAN_STARTED calls
     * leave one fresh find-device timer, not two.
     */
    fun handle(event: BikeLockServiceTimeoutControllerEvent) {
        clearCurrentTimer()
        when (event) {
            BikeLockServiceTimeoutControllerEvent.START -> {
                enableStartScanTimer()
            }
            BikeLockServiceTimeoutControllerEvent.SCAN_STARTED -> {
                enableFindDeviceTimer()
            }
            BikeLockServiceTimeoutControllerEvent.FOUND_DEVICE -> {
                enableDeviceReadyTimer()
            }
            else -> {

            }
        }
    }

    private fun enableStartScanTimer() {
        val startScanTimer = PlatformInstanceManager.getTimer(startScanInterval)
        // Unlike the two timeout ticks, this one leaves the timer armed and timerMode unchanged,
        // so it stays in place until the next handle call stops it.
        startScanTimer.onTick = {
            delegate?.bikeLockServiceTimeoutControllerWantsToStartScan(this)
        }
        startScanTimer.start()
        timerMode = BikeLockServiceTimeoutControllerTimerMode.START_SCAN(
            tickCounter = startScanTimer
        )
    }

    private fun enableFindDeviceTimer() {
        val findDeviceTimer = PlatformInstanceManager.getTimer(findDeviceTimeout)
        // Clearing before notifying resets the mode to IDLE, so each arming reports this timeout
        // once, and a delegate that calls handle from the callback starts from an idle state.
        findDeviceTimer.onTick = {
            clearCurrentTimer()
            delegate?.bikeLockServiceTimeoutControllerFindingDeviceTimedOut(this)
        }
        findDeviceTimer.start()
        timerMode = BikeLockServiceTimeoutControllerTimerMode.FIND_DEVICE(
            tickCounter = findDeviceTimer
        )
    }

    private fun enableDeviceReadyTimer() {
        val deviceReadyTimer = PlatformInstanceManager.getTimer(deviceReadyTimeout)
        deviceReadyTimer.onTick = {
            clearCurrentTimer()
            delegate?.bikeLockServiceTimeoutControllerHavingDeviceReadyTimedOut(this)
        }
        deviceReadyTimer.start()
        timerMode = BikeLockServiceTimeoutControllerTimerMode.DEVICE_READY(
            tickCounter = deviceReadyTimer
        )
    }

    /**
     * Stopping the timer and nulling onTick drops the closure that refers back to this controller;
     * the mode returns to IDLE in every branch.
     */
    private fun clearCurrentTimer() {
        // The local val shadows the property so that each branch can smart-cast to its mode and
        // reach tickCounter.
        when (val timerMode = timerMode) {
            is BikeLockServiceTimeoutControllerTimerMode.IDLE -> {

            }

            is BikeLockServiceTimeoutControllerTimerMode.START_SCAN -> {
                timerMode.tickCounter.stop()
                timerMode.tickCounter.onTick = null
            }

            is BikeLockServiceTimeoutControllerTimerMode.FIND_DEVICE -> {
                timerMode.tickCounter.stop()
                timerMode.tickCounter.onTick = null
            }

            is BikeLockServiceTimeoutControllerTimerMode.DEVICE_READY -> {
                timerMode.tickCounter.stop()
                timerMode.tickCounter.onTick = null
            }
        }

        this.timerMode = BikeLockServiceTimeoutControllerTimerMode.IDLE
    }
}
