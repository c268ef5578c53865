package bike.x.models.data

import lormetra.rs.mpp.firebase.GeoPointMPP

/**
 * Location data backed by [map].
 */
data class Location(
    val map: Map<String, Any?>
) {
    /**
     * Delegated reads happen on each access and throw NoSuchElementException when the key is
     * absent.
     */
    val geopoint: GeoPointMPP by map
    val arrivalRadius: Long by map
}
