/*
 * Configures the subscriptions collection, read relative to its parent path and built through the
 * Subscription constructor, with reservations and journeys as nested collections and the
 * subscription plan as a nested document.
 */
package bike.x.service.data

import bike.x.models.data.Subscription
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.NO_MODIFICATION

/**
 * Every instance builds fresh child services that share one Firestore handle and listeners bin.
 * includePools reaches only the plan service.
 */
class SubscriptionsDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    query: (String, QueryMPP) -> QueryMPP = NO_MODIFICATION,
    includePools: Boolean = true,
): SolleLorQueryService<Subscription>(
    firestore,
    listenersMPPBin,
    ::Subscription,
    CollectionPathType.RELATIVE,
    "subscriptions",
    query,
    subCollections = mapOf(
        "reservations_" to ReservationsForSubscriptionDataService(firestore, listenersMPPBin),
        "journeys_" to JourneysForSubscriptionDataService(firestore, listenersMPPBin),
    ),
    subDocuments = mapOf(
        "subscriptionPlan" to SubscriptionPlanDataService(firestore, listenersMPPBin, includePools = includePools),
    )
)
