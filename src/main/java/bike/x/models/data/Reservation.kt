package bike.x.models.data

import bike.x.Util
import lormetra.rs.mpp.getTimeMillis
import kotlin.math.max

/**
 * The value map is of this form:
 * <pre>
 * parkingSpot: ParkingSpot
 * bike: Bike
 * subscription: Subscription?
 * activationTimestamp: Timestamp
 * </pre>
 */
data class Reservation(override val id: String, override val map: MutableMap<String, Any?>) : LifespanModel(map, "reservation") {

    val parkingSpot: ParkingSpot by map
    val bike: Bike by map
    /**
     * A missing key reads as null instead of throwing.
     */
    val subscription: Subscription? by map.withDefault { null }

    /**
     * @return the number of milliseconds left on the reservation, or 0 if the time of the reservation has passed.
     */
    fun timeLeft(): Long {
        // Copied to a local so the null check smart-casts; a delegated property can't be
        // smart-cast.
        val currentSubscription = subscription
        if (currentSubscription != null) {
            val now = getTimeMillis()
            if (activationTimestamp == null) println("WARN: activationTimeStamp on reservation is null, probably the reservation is not written to the server yet")
            // Lifetime is in minutes: 20 gives 20 * 1000 * 60 = 1,200,000 ms. Without a timestamp,
            // the full lifetime counts from now.
            return max(0L, ((activationTimestamp?.UTCMillis ?: now) + currentSubscription.subscriptionPlan.reservationLifetime * 1000 * 60) - now)
        }
        println("WARN: subscription for this reservation is not known. Since it's supposed to be our own subscripton that is unexpected")
        return 0L
    }

    fun timeLeftText(): String {
        return Util.formatDuration(timeLeft())
    }

    override fun toString(): String {
        return "[ reservation made at $activationTimestamp (time left: ${timeLeftText()}) for parkingspot with id [${parkingSpot.id}], subscription id [${subscription?.id ?: "unknown"}] ]"
    }
}
