package bike.x.service.data

import bike.x.service.ServiceInstanceHelper
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * Journeys filtered on a subscription of the current user.
 */
class JourneysForSubscriptionDataService(
    firestoreMPP: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin
) : JourneysDataService(
    firestoreMPP,
    listenersMPPBin,
    { subscription, q -> q.whereField("subscription", isEqualToReference = "users/${ServiceInstanceHelper.get().userServiceInstance.userId}/subscriptions/$subscription") }
)
