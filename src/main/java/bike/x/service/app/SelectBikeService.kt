/*
 * Selecting, unlocking and releasing a bike for a reservation that already exists.
 */
package bike.x.service.app

import bike.x.models.data.Reservation

interface SelectBikeService : AppService<SelectBikeServiceState> {
    val initialReservation: Reservation
    fun selectUnlockAndStart(bikeNumber: String, failure: () -> Unit)
    fun releaseBike()
}
