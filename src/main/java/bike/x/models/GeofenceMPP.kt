/*
 * A circular geofence: an identifier, a centre point and a radius.
 */
package bike.x.models

import lormetra.rs.mpp.firebase.GeoPointMPP

data class GeofenceMPP(
    val identifier: String,
    val geoPoint: GeoPointMPP,
    val radius: Double
)
