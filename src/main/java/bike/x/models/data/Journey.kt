/*
 * Models a ride whose start, bike and subscription are required map entries and whose end stays
 * null until set. Elapsed time counts from activation.
 */
package bike.x.models.data

import bike.x.Util
import lormetra.rs.mpp.getTimeMillis

data class Journey(override val id: String,
                   override val map:MutableMap<String,Any?>): LifespanModel(map,"journey") {

    val start: ParkingSpot by map
    val end: ParkingSpot? by map.withDefault { null }
    val bike: Bike by map
    val subscription: Subscription by map

    fun timePassed():Long {
        return if (activationTimestamp != null)
            // Clamped so that an activation later than the local clock gives 0; for example, now
            // 1000 against activation 1500 yields 0, not -500.
            Math.max(0L, getTimeMillis() - activationTimestamp!!.UTCMillis)
        else
            0
    }

    fun timePassedText(): String {
        return Util.formatDuration(timePassed())
    }

    override fun toString(): String {
        return "[ journey ($id) from $start to ${end?: "[not done yet]"} on $bike, going on for ${timePassedText()}, started $creationTimestamp, sub id ${subscription.id}" +
        " ]"
    }
}
