/*
 * Reads journeys from the top-level "journeys" collection as Journey models, with a query hook
 * that subclasses fill in, such as JourneysForSubscriptionDataService filtering by a subscription
 * reference.
 */
package bike.x.service.data

import bike.x.models.data.Journey
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.NO_MODIFICATION

/**
 * The nested bike service shares this service's Firestore and listener bin.
 */
open class JourneysDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    query: (String, QueryMPP) -> QueryMPP = NO_MODIFICATION,
) : SolleLorQueryService<Journey>(
    firestore,
    listenersMPPBin,
    { id, map -> Journey(id, map) },
    CollectionPathType.ABSOLUTE,
    "journeys",
    query,
    emptyMap(),
    mapOf("bike" to BikeDataService(firestore, listenersMPPBin)),
)
