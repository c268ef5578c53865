/*
 * Serves parking-spot documents from "parkingSpots" as ParkingSpot models, with nested bike and
 * reservation services when withCollections is true.
 */
package bike.x.service.data

import bike.x.models.data.ParkingSpot
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class ParkingSpotDataService(
    firestore: FirestoreMPP,
    listenersBin: ListenersMPPBin,
    withCollections: Boolean = true
) : SolleLorDocumentService<ParkingSpot>(
    firestore,
    listenersBin,
    { id, data -> ParkingSpot(id, data) },
    collectionPath = "parkingSpots",
    subCollections = withCollections.subCollections(firestore, listenersBin)
)

/**
 * Declared as an extension on the flag, so it stays apart from the public subCollections in
 * ParkingSpotsDataService.kt.
 */
private fun Boolean.subCollections(
    firestore: FirestoreMPP,
    listenersBin: ListenersMPPBin
): Map<String, SolleLorQueryService<*>> = when (this) {
    true -> mapOf(
        "bikes_" to ParkingSpotBikesDataService(firestore, listenersBin),
        "reservations_" to ReservationsForParkingSpotDataService(firestore, listenersBin)
    )
    // With false both services are dropped, whereas the query-side helper always keeps
    // reservations.
    false -> mapOf()
}
