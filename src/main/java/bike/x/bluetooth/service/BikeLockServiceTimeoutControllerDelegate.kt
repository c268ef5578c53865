/*
 * Callbacks through which a BikeLockServiceTimeoutController asks to start a scan or reports that
 * finding a device or getting it ready timed out.
 */
package bike.x.bluetooth.service

interface BikeLockServiceTimeoutControllerDelegate {
    fun bikeLockServiceTimeoutControllerWantsToStartScan(controller: BikeLockServiceTimeoutController)
    fun bikeLockServiceTimeoutControllerFindingDeviceTimedOut(controller: BikeLockServiceTimeoutController)
    fun bikeLockServiceTimeoutControllerHavingDeviceReadyTimedOut(controller: BikeLockServiceTimeoutController)
}
