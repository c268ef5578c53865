/*
 * Screen states for one parking spot, as chosen by determineState.
 */
package bike.x.service.app

enum class ParkingSpotServiceState {
    ALREADY_RESERVED_AT_DIFFERENT_PARKING_SPOT,
    RESERVE,
    NAVIGATE,
    SELECT,
    NO_BIKES_AVAILABLE
}
