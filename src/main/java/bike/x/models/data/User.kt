package bike.x.models.data

/**
 * The value map is of this form:
 * <pre>
 * subscriptions: List<Subscription>
 * </pre>
 */
data class User(override val id: String, override val map: MutableMap<String, Any?>) : LifespanModel(map, "user") {

    /**
     * A missing key throws on access, not when the user is constructed.
     */
    val email: String  by map
    val subscriptions: List<Subscription> by map
    val firstName : String by map
    val isEmailVerified : Boolean by map

}
