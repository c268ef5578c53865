/*
 * Queries subscription plans from a collection named "subscriptions" using
 * CollectionPathType.RELATIVE and builds SubscriptionPlan objects. This class always resolves
 * pools through a PoolDataService with its default options. The query lambda narrows the base
 * query, and by default it leaves it unchanged.
 */
package bike.x.service.data

import bike.x.models.data.SubscriptionPlan
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.NO_MODIFICATION

class SubscriptionPlansDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    query: (String, QueryMPP) -> QueryMPP = NO_MODIFICATION
) : SolleLorQueryService<SubscriptionPlan>(
    firestore,
    listenersMPPBin,
    { id, map -> SubscriptionPlan(id, map) },
    CollectionPathType.RELATIVE,
    "subscriptions",
    query,
    subDocuments = mapOf("pools" to PoolDataService(firestore, listenersMPPBin))
)
