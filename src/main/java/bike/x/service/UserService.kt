package bike.x.service

import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.Subscription
import bike.x.models.data.User

import lormetra.rs.mpp.firebase.ListenerRegistrationMPP

/**
 * The logged-in user, loaded from Firestore with their subscriptions, and their current journey.
 */
interface UserService {
    val user: User
    val userId: String
    val validSubscriptions: List<Subscription>
    val isLoggedIn: Boolean

    fun allowedSubscriptionForParkingSpot(parkingSpot: ParkingSpot): Subscription?
    fun changeUser(id: String, onSuccess: (User) -> Unit, onFailure: (Throwable) -> Unit)
    fun onUser(onUser: (User) -> Unit): ListenerRegistrationMPP
    fun onJourney(onJourney: (Journey?) -> Unit): ListenerRegistrationMPP
    fun logOut()
}

/** The parking spots of the pools of the user's valid subscriptions, each once. */
fun parkingSpotsForUser(user: User): List<ParkingSpot> =
    user.subscriptions.filter { it.valid() }
        .flatMap { it.subscriptionPlan.pools }
        .flatMap { it.parkingSpots_ }
        .distinctBy { it.id }

/** The user's active reservation on one of their valid subscriptions, or null. */
fun reservationForUser(user: User): Reservation? =
    user.subscriptions.filter { it.valid() }.flatMap { it.reservations_ }.firstOrNull { it.isActive }

/** The user's active journey on one of their valid subscriptions, or null. */
fun journeyForUser(user: User): Journey? =
    user.subscriptions.filter { it.valid() }.flatMap { it.journeys_ }.firstOrNull { it.isActive }
