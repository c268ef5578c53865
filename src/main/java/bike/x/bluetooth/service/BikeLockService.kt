/*
 * Contract for a bike lock service that takes a lock, locks or unlocks it, releases it, and
 * exposes its states and a delegate.
 */
package bike.x.bluetooth.service

import bike.x.models.data.Lock

interface BikeLockService {
    var delegate: BikeLockServiceDelegate?

    var state: BikeLockServiceState
    var lockState: BikeLockState

    fun takeLock(lock: Lock)

    fun lock(): Boolean
    fun unlock(): Boolean

    fun releaseLock()
}
