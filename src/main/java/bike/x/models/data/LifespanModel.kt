/*
 * Base for map-backed records: the lifecycle flag and timestamps come from the constructor map
 * with defaults, and each path chains the parent's path with a pluralised simpleName.
 */
package bike.x.models.data

import lormetra.rs.mpp.firebase.TimestampMPP

abstract class LifespanModel(map: Map<String,Any?>,
                             val simpleName: String,
                             val parent: LifespanModel? = null) {
    abstract val id: String
    abstract val map: Map<String,Any?>

    /**
     * A missing "active" key counts as true.
     */
    val active: Boolean by map.withDefault{ true }
    val creationTimestamp: TimestampMPP? by map.withDefault { null }
    val deactivationTimestamp: TimestampMPP? by map.withDefault { null }
    val activationTimestamp: TimestampMPP? by map.withDefault { null }

    /**
     * For example, "bike" under a parentless "user" model gives "users/bikes".
     */
    open fun path(): String =
            (if (parent != null) {
                "${parent.path()}/"
            } else {
                ""
            }) + simpleName + "s"

    open fun pathAndId() = "${path()}/$id"

    val isActive: Boolean
        get() = active


}
