/*
 * Bike record read from its backing map: the lock is required and the parking spot defaults to
 * null.
 */
package bike.x.models.data

import lormetra.rs.mpp.firebase.DocumentReferenceMPP

data class Bike(override val id:String,
                override val map: MutableMap<String,Any?>): LifespanModel(map,"bike") {

    val lock: Lock by map
    val parkingSpot: DocumentReferenceMPP? by map.withDefault { null }

}
