/*
 * Narrows reservation queries to those whose subscription field references the given subscription
 * below the current user. The user id is read from ServiceInstanceHelper each time the lambda
 * runs.
 */
package bike.x.service.data

import bike.x.service.ServiceInstanceHelper
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class ReservationsForSubscriptionDataService(firestoreMPP: FirestoreMPP, listenersMPPBin: ListenersMPPBin) : ReservationsDataService(
    firestoreMPP,
    listenersMPPBin,
    query = { subscription, q -> q.whereField("subscription", isEqualToReference = "users/${ServiceInstanceHelper.get().userServiceInstance.userId}/subscriptions/$subscription") }
)
