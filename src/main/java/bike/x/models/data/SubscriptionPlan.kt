package bike.x.models.data

/**
 * The value map is of this form:
 * <pre>
 * pools: List<Pool>
 * </pre>
 */
data class SubscriptionPlan(override val id: String, override val map: MutableMap<String, Any?>) : LifespanModel(map, "subscriptionPlan") {

    val pools: List<Pool> by map
    /**
     * Compared with the app's subscription type name in Subscription.valid().
     */
    val type: String by map
    /// time in minutes that the reservation lasts
    val reservationLifetime: Long by map.withDefault { 20L }

}
