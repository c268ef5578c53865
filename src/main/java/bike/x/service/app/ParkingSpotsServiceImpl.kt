package bike.x.service.app

import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.User
import bike.x.service.UserService
import bike.x.service.parkingSpotsForUser

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

internal class ParkingSpotsServiceImpl(
    onParkingSpots: (parkingSpots: List<ParkingSpot>) -> Unit,
    onReservation: (reservation: Reservation) -> Unit,
    onJourney: (journey: Journey) -> Unit,
    userService: UserService,
    listenersBin: ListenersMPPBin
) : ParkingSpotsService, BaseAppService<Unit>(Unit) {
    init {
        serviceLoading()
        // Every user update re-sends that user's full spot list and calls serviceOperating again,
        // not only the first update, until the bin removes the listener.
        listenersBin.trackListener(userService.onUser { user: User ->
            onParkingSpots(parkingSpotsForUser(user))
            serviceOperating()
        })
    }
}
