/*
 * Loads single subscription plans from "subscriptionPlans" and can resolve their pools through a
 * PoolDataService, which in turn receives the includeBikes flag.
 */
package bike.x.service.data

import bike.x.models.data.SubscriptionPlan
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class SubscriptionPlanDataService(
    firestore: FirestoreMPP,
    listenersBin: ListenersMPPBin,
    includePools: Boolean = true,
    includeBikes: Boolean = true
) : SolleLorDocumentService<SubscriptionPlan>(
    firestore, listenersBin,
    { id, map -> SubscriptionPlan(id, map) },
    "subscriptionPlans",
    subDocuments = subDocuments(firestore, listenersBin, includePools, includeBikes)
)

private fun subDocuments(firestore: FirestoreMPP, listenersBin: ListenersMPPBin, includePools: Boolean = true, includeBikes: Boolean = true): Map<String, SolleLorDocumentService<*>> {
    // Without pools no sub-document service is attached, so includeBikes then has no effect.
    if (!includePools) return mapOf()
    return mapOf("pools" to PoolDataService(firestore, listenersBin, includeBikes))
}
