/*
 * Declares the navigation actions a platform screen host must provide: main, login and
 * unverified-user screens, directions, detail screens for data models, errors and modal control.
 */
package bike.x

import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation

interface NavigationMPP {

    fun showMain()

    fun showLogin()

    fun showUnverifiedUserScreen()

    fun showDirections(lat: Double, lon: Double)

    fun openParkingSpot(parkingSpot: ParkingSpot)

    fun openJourney(journey: Journey)

    fun openSelection(reservation: Reservation)

    /**
     * The exception is optional and defaults to null, so callers can report a plain message.
     */
    fun showError(message: String, exception: Exception? = null)

    fun closeModal()

    fun isModalShowing(): Boolean
}
