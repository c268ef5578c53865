/*
 * Wraps the "reservations" collection as a document service that builds each Reservation from its
 * id and field map and resolves its bike through a BikeDataService. New reservations are created
 * from a map of references to a parking spot, a user and a subscription, and existing ones are
 * written back by id.
 */
package bike.x.service.data

import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.Subscription
import bike.x.models.data.User
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class ReservationDataService(
    firestoreMPP: FirestoreMPP, listenersMPPBin: ListenersMPPBin, includePools: Boolean = false
) : SolleLorDocumentService<Reservation>(
    firestoreMPP,
    listenersMPPBin,
    { id, map -> Reservation(id, map) },
    "reservations", subDocuments = mapOf(
        "bike" to BikeDataService(firestoreMPP, listenersMPPBin)
    )
) {
    fun addAndSnapshot(
        user: User,
        parkingSpot: ParkingSpot,
        subscription: Subscription,
        snapshot: (Reservation?) -> Unit,
        failure: (Exception) -> Unit
    ) {
        addAndSnapshot(
            mutableMapOf(
                ref(parkingSpot),
                ref(user),
                // subscriptions are stored below their user
                ref(subscription, user)
            ), snapshot, failure
        )
    }


    // Writes reservation.map under reservation.id and reports the outcome only through onWrite or
    // onFailure.
    fun set(
        reservation: Reservation,
        onWrite: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        set(reservation.id, reservation.map, onWrite, onFailure)
    }
}
