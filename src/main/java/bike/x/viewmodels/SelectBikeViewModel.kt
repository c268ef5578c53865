/*
 * Drives the select-bike screen, keeping its state in caller-supplied delegates and passing user
 * actions to a SelectBikeService built from the reservation. In init, app state changes are copied
 * into state, and a completed service state whose result is a Journey opens that journey; every
 * other completion is ignored.
 */
package bike.x.viewmodels

import bike.x.models.data.Journey
import bike.x.models.data.Reservation
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance
import bike.x.service.ServiceInstanceHelper
import bike.x.service.app.SelectBikeService
import bike.x.service.app.SelectBikeServiceState
import bike.x.service.app.ServiceState
import kotlin.properties.ReadWriteProperty

class SelectBikeViewModel(
    reservationPropertyDelegate: ReadWriteProperty<Any?, Reservation>,
    statePropertyDelegateBike: ReadWriteProperty<Any?, SelectBikeServiceState?>,
    bikeNumberPropertyDelegate: ReadWriteProperty<Any?, String>,
    validBikeNumberPropertyDelegate: ReadWriteProperty<Any?, Boolean>,
    loadingPropertyDelegate: ReadWriteProperty<Any?, Boolean>
): LoadingBaseViewModel<SelectBikeService>(loadingPropertyDelegate) {

    var reservation: Reservation by reservationPropertyDelegate

    var state: SelectBikeServiceState? by statePropertyDelegateBike

    var bikeNumber: String by bikeNumberPropertyDelegate

    var validBikeNumber: Boolean by validBikeNumberPropertyDelegate

    /**
     * Reads reservation while the object is being built, so its delegate must already hold a value
     * when the view model is constructed.
     */
    override val service: SelectBikeService = ServiceInstanceHelper.get().createSelectBikeService(
        reservation, listenersBin
    )

    init {
        service.onAppStateChange { this@SelectBikeViewModel.state = it }
            .onServiceStateChange {
                when(it) {
                    is ServiceState.Completed<*> -> {
                        when(it.result) {
                            is Journey -> Instance.get().navigation.openJourney(it.result)
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        // Copies the service's current app state, so state is set without waiting for a change
        // callback.
        state = service.appState
        registerService(service)
    }

    fun unlockPressed() {
        Instance.get().analyticsService.log(
            AnalyticsEvent.UnlockAndStartButtonPress(
                AnalyticsParameter.ParkingSpotID(reservation.parkingSpot.id),
                AnalyticsParameter.ReservationID(reservation.id),
                AnalyticsParameter.BikeID(bikeNumber)
            )
        )
        service.selectUnlockAndStart(bikeNumber) {
            println("WARN: error selecting and unlocking bike $bikeNumber")
        }
    }

    fun bikeNumberUpdated() {
        // Only digits count and every other character is dropped: "12-34" becomes "1234", length
        // 4, so it is valid, while "12345" has length 5 and is not.
        validBikeNumber = bikeNumber.filter { it in '0'..'9' }.length == 4
    }

    fun close() {
        // Releases the bike, then navigates to the parking spot of the reservation the service
        // started with.
        service.releaseBike()
        navigation.openParkingSpot(service.initialReservation.parkingSpot)
    }
}
