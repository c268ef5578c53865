/*
 * Query service over the absolute bikes collection that yields Bike models, with lock
 * sub-documents handled by LockDataService. The query hook defaults to returning the reference
 * unchanged; a filter such as ActiveFilter can be passed instead.
 */
package bike.x.service.data

import bike.x.models.data.Bike

import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

open class BikesDataService(firestoreMPP: FirestoreMPP, listenersMPPBin: ListenersMPPBin, query: (parent: String, ref: QueryMPP) -> QueryMPP = { _, ref -> ref })
    : SolleLorQueryService<Bike>(
        firestoreMPP, listenersMPPBin,
        ::Bike, collectionPathType =  CollectionPathType.ABSOLUTE,
        collectionPath = "bikes",
        query = query,
        subDocuments = mapOf("lock" to LockDataService(firestoreMPP, listenersMPPBin))
)
