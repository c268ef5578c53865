/*
 * Service-level stages: searching for bikes, trying to take one, or having one.
 */
package bike.x.bluetooth.service

enum class BikeLockServiceState {
    SEARCHING_BIKES,
    TRYING_TO_TAKE,
    HAS_BIKE
}
