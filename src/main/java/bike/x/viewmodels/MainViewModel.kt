/*
 * Drives the main map screen: a ParkingSpotsService feeds parkingSpotList, which the map zooms
 * onto once ready, and UserService updates track the reservation and journey. An active
 * reservation or journey opens its screen when no modal is showing. While either is active, map
 * and spot presses leave the modal as it is.
 */
package bike.x.viewmodels

import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.platform.Instance
import bike.x.service.MapService
import bike.x.service.ServiceInstanceHelper
import bike.x.service.UserService
import bike.x.service.app.ParkingSpotsService
import bike.x.service.reservationForUser
import lormetra.rs.mpp.binding.BooleanReadWriteProperty
import kotlin.properties.ReadWriteProperty

class MainViewModel(
        private val mapService: MapService,
        explanationNeededDelegate: BooleanReadWriteProperty,
        parkingSpotListDelegate: ReadWriteProperty<Any, List<ParkingSpot>>,
        loadingDelegate: ReadWriteProperty<Any, Boolean>): LoadingBaseViewModel<ParkingSpotsService>(loadingDelegate, false) {

    var explanationNeeded: Boolean by explanationNeededDelegate

    var parkingSpotList: List<ParkingSpot> by parkingSpotListDelegate

    private val userService: UserService
    override val service: ParkingSpotsService
    var reservation: Reservation? = null
    var journey: Journey? = null


    init {
        userService = Instance.get().userService
        // parkingSpotList is read when the map reports ready, so the zoom uses the list held at
        // that moment, possibly empty if spots have not arrived.
        mapService.onReady {
            mapService.zoomOnParkingSpots(parkingSpotList)
        }
        service = ServiceInstanceHelper.get().createParkingSpotsService(listenersBin, {
            parkingSpotList = it
        }, {}, {})


        // Hooks loading and error handling onto the service, and applies its current state.
        registerService(service)

        trackListener(userService.onUser {
            reservation = reservationForUser(it)
            val r = reservation

            // Requires journey to be null, so any known journey, active or not, keeps the reserved
            // spot from opening.
            if (r != null && journey == null && !navigation.isModalShowing() && r.isActive) {
                navigation.openParkingSpot(r.parkingSpot)
            }

        })

        trackListener(userService.onJourney {
          journey = it
          if (it != null && !navigation.isModalShowing() && it.isActive) {
              navigation.openJourney(it)
          }
        })
    }

    private fun hasReservationOrJourney(): Boolean {
        val j = journey
        val r = reservation
        // Null or inactive entries count as none; an inactive reservation with no journey gives
        // false.
        return  j?.isActive == true || r?.isActive == true
    }


    fun mapPressed() {
        if (!hasReservationOrJourney())
            Instance.get().navigation.closeModal()
    }

    fun parkingSpotPressed(parkingSpot: ParkingSpot) {
        if (!hasReservationOrJourney())
            Instance.get().navigation.openParkingSpot(parkingSpot)
    }

    fun centerOnUserLocationPressed() {
        mapService.centerOnUserLocation()
    }
}
