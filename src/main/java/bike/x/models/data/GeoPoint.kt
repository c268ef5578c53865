/*
 * A plain latitude/longitude pair that implements the shared GeoPointMPP interface.
 */
package bike.x.models.data

import lormetra.rs.mpp.firebase.GeoPointMPP

data class GeoPoint(override val latitude: Double, override val longitude: Double) : GeoPointMPP
