/*
 * How ready a bike lock is, from unreachable to lockable.
 */
package bike.x.bluetooth.service

enum class BikeLockState {
    UNREACHABLE,
    READY_TO_UNLOCK,
    READY_TO_LOCK,
    READY_FOR_USER_TO_LOCK,
}
