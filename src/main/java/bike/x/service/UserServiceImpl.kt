/*
 * Keeps the logged-in user in memory by listening to that user's document snapshots. Each snapshot
 * is decorated before listeners see it: subscriptions are narrowed to valid ones, and references
 * inside reservations and journeys are swapped for the matching loaded models. When the user has a
 * journey, a second snapshot listener feeds journey updates to the journey callbacks, but only
 * while that journey and user are still current. changeUser or logOut first drops every listener
 * in the bin and clears the user, and user and userId throw until a user id and snapshot are in
 * place.
 */
package bike.x.service

import bike.x.models.data.Journey
import bike.x.models.data.LifespanModel
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.Subscription
import bike.x.models.data.User
import bike.x.service.data.JourneyDataService
import bike.x.service.data.UserDataService

import lormetra.rs.mpp.firebase.DocumentReferenceMPP
import lormetra.rs.mpp.firebase.ListenerRegistrationMPP
import lormetra.rs.mpp.firebase.isDocumentReference
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class UserServiceImpl(private val userDataService: UserDataService, private val journeyDataService: JourneyDataService, private val bin: ListenersMPPBin): UserService {

    /**
     * Callbacks run in order, synchronously, on every decorated user snapshot.
     */
    val onUserCallbacks = mutableListOf<(user: User)->Unit>()
    val onJourneyCallbacks = mutableListOf<(journey: Journey?)->Unit>()

    /**
     * Set as soon as changeUser starts, so userId can be read before the first snapshot makes user
     * readable.
     */
    private var currentUserId: String? = null
    private var currentUser: User? = null
    private var currentJourney: Journey? = null
    /**
     * Id of the journey whose snapshot listener was started last; stale journey snapshots are
     * ignored by comparing against it.
     */
    private var currentJourneyId: String? = null


    /**
     * Passing null clears only currentUser; currentJourney and currentJourneyId keep their values.
     */
    private fun setCurrentUser(newUser: User?) {
        newUser?.let { user ->
            decorateUser(user)
            val newPossibleCurrentJourney = journeyForUser(user)
            if (newPossibleCurrentJourney != null) {
                // Repeated user snapshots naming the same journey do not start another journey
                // listener.
                if (currentJourneyId != newPossibleCurrentJourney.id) {
                    currentJourneyId = newPossibleCurrentJourney.id
                    journeyDataService.onSnapshot(newPossibleCurrentJourney.id, { journey ->
                        if (newPossibleCurrentJourney.id == currentJourneyId && user.id == currentUser?.id) {
                            // The guard above drops updates from a listener for an earlier journey
                            // or an earlier user.
                            journey?.let { it.replaceJourneyReferences(user, parkingSpotsForUser(user) )}
                            currentJourney = journey
                            onJourneyCallbacks.forEach { it(journey) }
                        }
                    }, { exception -> println("WARN: attempting to snapshot journey went wrong: $exception") })
                }
            }
            // Assigned only after decoration, so callbacks and the user getter see resolved
            // references.
            currentUser = user
            onUserCallbacks.forEach { it(user) }
        } ?: run { currentUser = null}
    }

    // Replaces the model or document reference stored under [field] with the candidate that has the same id.
    private inline fun<reified T:LifespanModel> replaceReference(data: MutableMap<String, Any?>, field: String, candidates: List<T>, replaceWithNull: Boolean = false) {
        val maybeObject = data[field]
        // T is reified, so the cast checks the real model type; a failed cast is caught and
        // treated as not a model.
        val isModel = try {
            maybeObject as T
            true
        } catch (e: Exception) {
            false
        }

        val id = if (isModel) {
            (maybeObject as T).id
        } else if (maybeObject.isDocumentReference()) {
            (maybeObject as DocumentReferenceMPP).id
        } else {
            println("WARN: $field is not a reference, it's $maybeObject")
            return
        }
        // The first candidate with the same id wins, and later duplicates are ignored.
        val replacementObject = candidates.firstOrNull { it.id == id  }
        if (replacementObject != null) {
            data[field] = replacementObject
            println("replacing $field with object with ${replacementObject.id}")
        } else {
            // With replaceWithNull, a reference to a subscription missing from the candidates
            // becomes null rather than staying a raw reference.
            if (replaceWithNull) {
                data[field] = null
                println("DEBUG: found reference $id for $field but could not replace it with any of ${candidates.map { it.id } }, so replacing with null")
            } else {
                println("WARN: found reference $id for $field but could not replace it with any of ${candidates.map { it.id } }, leaving as is")
            }
        }
    }


    /**
     * Subscription references not found among the user's subscriptions become null, while
     * unmatched start and end spots keep their original value.
     */
    fun Journey.replaceJourneyReferences(user: User, parkingSpots: List<ParkingSpot>) {

        replaceReference(map, "subscription", user.subscriptions, true)

        replaceReference(map, "start", parkingSpots)
        replaceReference(map, "end", parkingSpots)

    }


    private fun decorateUser(user: User) {
        val subscriptions = user.subscriptions
        // The filtered list is written back into the user's map before any references are
        // resolved.
        user.map["subscriptions"] = subscriptions.filter { it.valid() }

        // Computed once and shared by every reservation and journey decorated below.
        val parkingSpots = parkingSpotsForUser(user)

        fun Reservation.decorateReservation() {
            replaceReference(map, "subscription", user.subscriptions, true)
            replaceReference(map, "parkingSpot", parkingSpots)
        }

        // A reservation reachable from both a parking spot and a subscription is decorated twice;
        // the second pass finds a model with the same id and just replaces it again.
        parkingSpots.forEach { parkingSpot ->
            parkingSpot.reservations_.forEach { reservation -> reservation.decorateReservation() }
        }

        user.subscriptions.forEach { subscription ->
            subscription.reservations_.forEach { reservation -> reservation.decorateReservation() }
            subscription.journeys_.forEach { journey -> journey.replaceJourneyReferences(user, parkingSpots) }
        }
    }

    /**
     * Recomputed on each read and throws through user when nobody is logged in.
     */
    override val validSubscriptions: List<Subscription>
        get() = user.subscriptions.filter { it.valid() }.toList()

    override val user: User
        get() {
            println("user: $currentUser , $this")
            return currentUser ?: throw RuntimeException("User used without being logged in")
        }

    override val userId: String
        get() {
            return currentUserId ?: throw RuntimeException("User used without being logged in")
        }

    override val isLoggedIn: Boolean
        get() = currentUser != null

    override fun allowedSubscriptionForParkingSpot(parkingSpot: ParkingSpot): Subscription? {
        // forEach is inline, so return@find leaves the predicate at the first pool spot with a
        // matching id. For example, spot "p7" in a valid subscription's pool makes find return
        // that subscription, and later subscriptions are not checked.
        return validSubscriptions.find { subscription ->
            subscription.subscriptionPlan.pools.forEach { pool ->
                pool.parkingSpots_.forEach { poolParkingSpot ->
                    if (parkingSpot.id == poolParkingSpot.id) {
                        return@find true
                    }
                }
            }
            return@find false
        }
    }

    override fun changeUser(id: String, onSuccess: (User) -> Unit, onFailure: (Throwable) -> Unit) {
        // A success Result is built from a non-null user and a failure from an exception, so the
        // non-null assertions hold.
        changeUser(id, { result ->
            if (result.isSuccess) onSuccess(result.getOrNull()!!)
            else onFailure(result.exceptionOrNull()!!)
        })
    }

    private fun changeUser(id: String, onResult: (Result<User>) -> Unit) {
        // Removing the old listeners first stops snapshots for the previous user from reaching
        // this state.
        bin.removeAllListeners()
        currentUserId = id
        // Clearing the user makes the first snapshot for the new id take the login branch below.
        setCurrentUser(null)

        userDataService.onSnapshot(id, { newUser ->
            newUser?.let {
                if (currentUser == null) {
                    if (it.isActive) {
                        setCurrentUser(it)
                        onResult(Result.success(it))
                    } else {
                        onResult(Result.failure(Exception("User you are trying to log in with is no longer active")))
                        return@let
                    }
                } else {
                    // After login, a snapshot marking the user inactive throws inside the snapshot
                    // listener, not through onResult.
                    if (!it.isActive) {
                        throw RuntimeException("User became de-activated")
                    }
                }
                // On the login snapshot this runs a second time right after the call above, so
                // decoration and user callbacks happen twice.
                setCurrentUser(newUser)
            } ?: run {
                if (currentUser != null) {
                    throw RuntimeException("User $id just stopped existing. This should never just happen for the logged in User.")
                } else {
                    // onResult is not called here; the result waits for a later snapshot in which
                    // the document exists.
                    print("User does not exist yet, wait for update")
                }
            }
        }, { exception ->
            onResult(Result.failure(exception))
        })
    }

    override fun onUser(onUser: (User) -> Unit): ListenerRegistrationMPP {
        onUserCallbacks.add(onUser)
        // A new listener is called at once only when a user is already set.
        this.currentUser?.let { onUser(it) }
        return object : ListenerRegistrationMPP {
            override fun remove() {
                onUserCallbacks.remove(onUser)
            }
        }
    }

    override fun onJourney(onJourney: (Journey?) -> Unit): ListenerRegistrationMPP {
        onJourneyCallbacks.add(onJourney)
        // Called at once even when there is no journey yet, so the callback must accept null.
        onJourney(currentJourney)

        return object : ListenerRegistrationMPP {
            override fun remove() {
                onJourneyCallbacks.remove(onJourney)
            }
        }
    }

    override fun logOut() {
        // Same reset as the start of changeUser, without opening a new user listener.
        bin.removeAllListeners()
        currentUserId = null
        setCurrentUser(null)
    }


}
