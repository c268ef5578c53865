/*
 * Receiver for a BikeLockService's state changes, lock state changes and errors; each callback
 * passes the reporting service as its first argument.
 */
package bike.x.bluetooth.service

interface BikeLockServiceDelegate {
    fun bikeLockServiceDidChangeState(bikeLockService: BikeLockService, state: BikeLockServiceState)
    fun bikeLockServiceDidChangeLockState(bikeLockService: BikeLockService, lockState: BikeLockState)
    fun bikeLockServiceDidEncounterError(bikeLockService: BikeLockService, error: BikeLockServiceError)
}
