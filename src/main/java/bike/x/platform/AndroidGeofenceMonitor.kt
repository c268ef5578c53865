/*
 * Computes the distance in meters between two geo points with Android's Location.distanceTo,
 * building a throwaway Location with an empty provider name for each point.
 */
package bike.x.platform

import android.location.Location

import lormetra.rs.mpp.firebase.GeoPointMPP

class AndroidGeofenceMonitor :
    GeofenceMonitorMPP() {

    override fun calculateDistance(geopoint1: GeoPointMPP, geopoint2: GeoPointMPP): Double {
        val locationA = Location("")
        locationA.latitude = geopoint1.latitude
        locationA.longitude = geopoint1.longitude

        val locationB = Location("")
        locationB.latitude = geopoint2.latitude
        locationB.longitude = geopoint2.longitude

        // distanceTo returns a Float, which is widened to Double.
        return locationA.distanceTo(locationB).toDouble()
    }
}
