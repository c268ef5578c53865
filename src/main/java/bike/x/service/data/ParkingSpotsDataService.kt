/*
 * Queries "parkingSpots" as ParkingSpot models through a caller-supplied query hook, attaching
 * reservation and optionally bike services per spot.
 */
package bike.x.service.data

import bike.x.models.data.ParkingSpot
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.NO_MODIFICATION

class ParkingSpotsDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    query: (String, QueryMPP) -> QueryMPP = NO_MODIFICATION,
    includeBikes: Boolean = true
) : SolleLorQueryService<ParkingSpot>(
    firestore,
    listenersMPPBin,
    { id, map -> ParkingSpot(id, map) },
    CollectionPathType.ABSOLUTE,
    "parkingSpots",
    query,
    subCollections(firestore, listenersMPPBin, includeBikes)
)

/**
 * Each call builds new service instances that share the given Firestore and listener bin.
 */
fun subCollections(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    includeBikes: Boolean
): Map<String, SolleLorQueryService<*>> = mutableMapOf<String, SolleLorQueryService<*>>().apply {
    // Reservations are added regardless of includeBikes.
    put("reservations_", ReservationsForParkingSpotDataService(firestore, listenersMPPBin))
    // With includeBikes false only "reservations_" is present; PoolDataService passes its own flag
    // here.
    if (includeBikes) {
        put("bikes_", ParkingSpotBikesDataService(firestore, listenersMPPBin))
    }
}
