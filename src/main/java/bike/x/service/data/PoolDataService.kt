/*
 * Serves pool documents from "pools" as Pool models, each nesting a parking-spot query limited to
 * that pool.
 */
package bike.x.service.data

import bike.x.models.data.Pool
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * For pool "p1" the nested query filters on "pool" referencing "pools/p1"; includeBikes passes
 * straight through.
 */
class PoolDataService(
    firestore: FirestoreMPP, listenersMPPBin: ListenersMPPBin,
    includeBikes: Boolean = true
) : SolleLorDocumentService<Pool>(
    firestore,
    listenersMPPBin,
    { id, map -> Pool(id, map) },
    collectionPath = "pools",
    subCollections = mapOf("parkingSpots_" to ParkingSpotsDataService(
        firestore,
        listenersMPPBin,
        { pool, q -> q.whereField("pool", isEqualToReference = "pools/$pool") }, includeBikes)
    )
)
