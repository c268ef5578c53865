/*
 * Backs the parking-spot screen: a ParkingSpotService built for the current spot writes spot and
 * reservation changes back through the delegates, and its app state is mirrored into state.
 * Completed service results drive navigation: the modal closes on cancel, or selection opens for
 * the held reservation. Ticks refresh the reservation's time-left text. Each button handler that
 * calls the service logs an analytics event first.
 */
package bike.x.viewmodels

import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance
import bike.x.service.ServiceInstanceHelper
import bike.x.service.app.Completed
import bike.x.service.app.ParkingSpotService
import bike.x.service.app.ParkingSpotServiceState
import bike.x.service.app.ServiceState
import kotlin.properties.ReadWriteProperty

class ParkingSpotViewModel(parkingSpotDelegate: ReadWriteProperty<Any, ParkingSpot>,
                           reservationDelegate: ReadWriteProperty<Any, Reservation?>,
                           reservationTimeLeftDelegate: ReadWriteProperty<Any, String?>,
                           stateDelegate: ReadWriteProperty<Any, ParkingSpotServiceState?>,
                           loadingDelegate: ReadWriteProperty<Any, Boolean>
): LoadingBaseViewModel<ParkingSpotService>(loadingDelegate, true) {


    var parkingSpot: ParkingSpot by parkingSpotDelegate

    var reservation: Reservation? by reservationDelegate

    var reservationTimeLeft: String? by reservationTimeLeftDelegate

    var state: ParkingSpotServiceState? by stateDelegate

    override val service: ParkingSpotService

    init {
        // parkingSpot is read from its delegate here, so the delegate must already hold a spot
        // when this view model is constructed.
        service = ServiceInstanceHelper.get().createParkingSpotService(
                parkingSpot = parkingSpot,
                binFromParent = listenersBin,
                updateParkingSpot = {
                    parkingSpot = it
                }, changeReservation = {
                    reservation = it
                })

        // The listener is added first, then the current app state is read, so state is set before
        // any change arrives.
        state = service.onAppStateChange {
            state = it
            println("parkingSpotState: ${state}")

        }.appState

        service.onServiceStateChange { serviceState ->

            if (serviceState is ServiceState.Completed<*>) {
                val r = reservation
                // Other Completed results are ignored, and SELECTING does nothing while no
                // reservation is held.
                when (serviceState.result) {
                    Completed.CANCELED -> navigation.closeModal()
                    Completed.SELECTING -> if (r != null) navigation.openSelection(r)
                }
            }
        }

        // Registered after the listeners above, so loading and error handling begin from the
        // service's current state.
        registerService(service)
    }

    /**
     * Called on ticks because this class passes tick = true to the base; with no reservation the
     * text becomes null.
     */
    override fun onTick() {
        reservationTimeLeft = reservation?.timeLeftText()
    }



    fun reservePressed() {
        Instance.get().analyticsService.log(AnalyticsEvent.ReserveBikeButtonPress(AnalyticsParameter.ParkingSpotID(parkingSpot.id)))
        service.reserve()
    }

    fun selectBikePressed() {
        // reservation!! throws when no reservation is held, so this is only valid once a
        // reservation exists.
        Instance.get().analyticsService.log(AnalyticsEvent.SelectBikeButtonPress(AnalyticsParameter.ParkingSpotID(parkingSpot.id), AnalyticsParameter.ReservationID(reservation!!.id)))
        service.select()
    }

    fun directionsPressed() {
        Instance.get().navigation.showDirections(parkingSpot.location.geopoint.latitude, parkingSpot.location.geopoint.longitude)
    }

    fun cancelReservation() {
        // Needs a held reservation for the same reason as selectBikePressed, and the event is
        // logged before the cancel call.
        Instance.get().analyticsService.log(AnalyticsEvent.CancelReservationButtonPress(AnalyticsParameter.ParkingSpotID(parkingSpot.id), AnalyticsParameter.ReservationID(reservation!!.id)))
        service.cancel()
    }


}
