/*
 * Serves user documents in the users collection, with each user's subscriptions as a nested query
 * service that passes includePools down to the subscription plan service.
 */
package bike.x.service.data

import bike.x.models.data.User
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

open class UserDataService(
    firestore: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
    includePools: Boolean = true
): SolleLorDocumentService<User>(
    firestore,
    listenersMPPBin,
    ::User,
    "users",
    subCollections = mapOf(
        "subscriptions" to SubscriptionsDataService(firestore, listenersMPPBin, includePools = includePools),
    )
)
