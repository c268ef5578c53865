/*
 * Errors a BikeLockServiceDelegate can receive: connecting failed or locking failed.
 */
package bike.x.bluetooth.service

enum class BikeLockServiceError {
    CONNECTING_FAILED,
    LOCK_FAILED
}
