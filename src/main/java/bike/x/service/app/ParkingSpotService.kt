/*
 * Declares an app service over ParkingSpotServiceState with select, reserve and cancel actions.
 */
package bike.x.service.app

interface ParkingSpotService : AppService<ParkingSpotServiceState> {
    fun select()
    fun reserve()
    fun cancel()
}
