/*
 * Milestones of a lock connection, from start through device ready.
 */
package bike.x.bluetooth.service

enum class BikeLockServiceTimeoutControllerEvent {
    START,
    SCAN_STARTED,
    FOUND_DEVICE,
    DEVICE_READY
}
