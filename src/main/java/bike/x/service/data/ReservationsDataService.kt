/*
 * Queries the absolute "reservations" collection, building each Reservation from its id and map
 * and resolving its bike through a BikeDataService. The query lambda gets a string key and the
 * base query and returns the narrowed query. By default, NO_MODIFICATION is passed.
 */
package bike.x.service.data

import bike.x.models.data.Reservation
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.NO_MODIFICATION

open class ReservationsDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    query: (String, QueryMPP) -> QueryMPP = NO_MODIFICATION,
    withParkingSpotCollections: Boolean = false
) : SolleLorQueryService<Reservation>(
    firestore,
    listenersMPPBin,
    { id, map -> Reservation(id, map) },
    CollectionPathType.ABSOLUTE,
    "reservations",
    query,
    subDocuments = mapOf(
        "bike" to BikeDataService(firestore, listenersMPPBin)
    )
)
