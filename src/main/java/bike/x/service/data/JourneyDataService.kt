/*
 * Records journeys as batched writes, with the bike embedded through BikeDataService. Starting
 * closes the reservation, frees the bike's parking spot and adds a linked journey; ending parks
 * the bike and deactivates the journey. Each batch is committed once.
 */
package bike.x.service.data

import bike.x.models.data.Bike
import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.Subscription
import bike.x.models.data.User

import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class JourneyDataService(firestoreMPP: FirestoreMPP, listenersMPPBin: ListenersMPPBin)
    : SolleLorDocumentService<Journey>(
        firestoreMPP, listenersMPPBin,
        ::Journey, "journeys",
        subDocuments = mapOf("bike" to BikeDataService(firestoreMPP, listenersMPPBin))
) {

    internal fun committed(id: String?) {
        println("INFO: journey committed with $id")
    }

    fun start(reservation: Reservation,
              reservationDataService: ReservationDataService,
              subscription: Subscription,
              bike: Bike,
              bikeDataService: BikeDataService,
              user: User,
              onCommit: () -> Unit,
              onFailure: (Exception) -> Unit
    ) {
        batch {
            println("DEBUG: ending reservation  ${reservation.id}")
            update(reservation.id, mutableMapOf("active" to false), service = reservationDataService)
            update(bike.id, mutableMapOf("parkingSpot" to serverDelete()), service = bikeDataService)
            // Each ref gives a field-to-reference pair; the subscription ref takes the user as
            // parent, and the reservation's parking spot is stored under start.
            add(mutableMapOf(
                ref(user),
                ref(bike),
                ref(subscription, user),
                ref(reservation),
                ref(reservation.parkingSpot, field = "start")
            ))
            // The id from the batch scope is logged before the caller's onCommit runs.
            commit({ committed(id); onCommit() }, onFailure)
        }
    }

    fun end(journey: Journey, parkingSpot: ParkingSpot, bikeDataService: BikeDataService, onCommit: () -> Unit, onFailure: (Exception) -> Unit){
        batch {
            // The bike gains a reference to the spot it is left at, and the journey gets the same
            // spot under end while being deactivated.
            update(journey.bike.id, mutableMapOf(ref(parkingSpot)), service = bikeDataService)
            update(journey.id, mutableMapOf<String, Any?>("active" to false, ref(parkingSpot, field = "end")))
            commit({ committed(id); onCommit() }, onFailure)
        }
    }
}
