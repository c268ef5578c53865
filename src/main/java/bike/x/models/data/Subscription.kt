package bike.x.models.data

import bike.x.platform.Instance

/**
 * The value map is of this form:
 * <pre>
 * subscriptionPlan: SubscriptionPlan,
 * reservations_: List<Reservation>
 * journeys_: List<Journey>
 * </pre>
 */
data class Subscription(override val id: String, override val map: Map<String, Any?>) : LifespanModel(map, "subscription") {

    val subscriptionPlan: SubscriptionPlan by map
    val reservations_: List<Reservation> by map
    val journeys_: List<Journey> by map

    /**
     * Only true when both the subscription and its plan are active and the plan type matches this
     * app's subscription type name.
     */
    fun valid(): Boolean =
        isActive && subscriptionPlan.isActive && subscriptionPlan.type == Instance.get().subscriptionTypeForThisApp.fullName
}
