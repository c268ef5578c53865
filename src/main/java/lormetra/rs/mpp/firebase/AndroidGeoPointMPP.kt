/*
 * Exposes a Firestore GeoPoint's coordinates through GeoPointMPP, reading both from the wrapped
 * point on every access.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.GeoPoint

class AndroidGeoPointMPP(val base: GeoPoint) : GeoPointMPP {
    override val latitude: Double
        get() = base.latitude

    override val longitude: Double
        get() = base.longitude
}
