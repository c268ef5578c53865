package bike.x.service.data

import bike.x.models.data.Subscription
import bike.x.service.ServiceInstanceHelper
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * Obtained within the context of the currently logged in user.
 * For SubscriptionPlan and collected data, see SubscriptionPlansDataService (Not "Plan") */
class SubscriptionDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    includePools: Boolean = false,
    includeBikes: Boolean = true
) : SolleLorDocumentService<Subscription>(
    firestore,
    listenersMPPBin,
    { id, map -> Subscription(id, map) },
    "subscriptions",
    subDocuments = mapOf(
        "subscriptionPlan" to SubscriptionPlanDataService(
            firestore,
            listenersMPPBin,
            includePools,
            includeBikes
        )
    )
) {
    // Computed on every access, so it follows whichever user is logged in at that moment. For
    // example, user "u1" gives "users/u1/subscriptions".
    override val collectionPath: String
        get() = "users/${ServiceInstanceHelper.get().userServiceInstance.userId}/${super.collectionPath}"
}
