/*
 * Feeds device locations from the Google Play services fused location client into the shared
 * location provider. Locations arrive two ways: a one-off read of the last known location when the
 * client is attached, and continuous updates delivered to locationCallback. Continuous updates run
 * only while listeners are registered. They start when the first listener is added, or when the
 * client is attached and listeners already exist, and they stop when the last listener is removed.
 * Both paths hand the coordinates to setLocation through updateLocation.
 */
package bike.x.platform

import android.annotation.SuppressLint
import android.location.Location
import android.util.Log

import bike.x.models.data.GeoPoint
import bike.x.views.MainActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

class AndroidLocationProvider : LocationProviderMPP() {

    companion object {
        /**
         * Milliseconds: updates are requested every 10 s but may be accepted as often as every 5
         * s.
         */
        val DEFAULT_LOCATION_REFRESH_INTERVAL = 10000L
        val FAST_LOCATION_REFRESH_INTERVAL = 5000L
    }

    public var fusedLocationClient: FusedLocationProviderClient? = null
    private lateinit var locationRequest: LocationRequest

    fun updateLocation(newLoc: GeoPoint) {
        setLocation(newLoc)
    }

    private var locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Only the newest location in the result is used; earlier ones batched in the same
            // result are dropped.
            val loc = locationResult.lastLocation
            updateLocation(GeoPoint(loc.latitude, loc.longitude))
        }
    }

    /**
     * Until this runs, fusedLocationClient is null, so both the last-location read and the update
     * request do nothing.
     */
    fun setFusedLocationProviderWith(activity: MainActivity) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        getLastUserLocation()
        // A listener added before the client existed called listenOnUserLocation while the client
        // was null, so updates are started here for it.
        if (getListeners().size > 0)
            listenOnUserLocation()
    }

    /**
     * The MissingPermission lint is suppressed, so nothing here checks the location permission.
     */
    @SuppressLint("MissingPermission")
    private fun listenOnUserLocation() {
        locationRequest = LocationRequest().apply {
            interval = DEFAULT_LOCATION_REFRESH_INTERVAL
            fastestInterval = FAST_LOCATION_REFRESH_INTERVAL
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        fusedLocationClient?.requestLocationUpdates(
            locationRequest,
            locationCallback,
            null
        )
    }

    @SuppressLint("MissingPermission")
    private fun getLastUserLocation() {
        // The condition is true only when no client is set, since the safe calls then yield null;
        // the listener runs later and may still receive a null location.
        if (fusedLocationClient?.lastLocation?.addOnSuccessListener(object :
                OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    if (location == null) {
                        Log.w(
                            "AndroidLocationProvider",
                            "Location Changed but is null"
                        )
                        return
                    }
                    Log.i(
                        "AndroidLocationProvider",
                        "Location Changed: ${location.latitude}," +
                                "${location.longitude}"
                    )
                    updateLocation(GeoPoint(location.latitude, location.longitude))
                }
            }) == null) {
            Log.w("AndroidLocationProvider", "Last location is not known")
        }

    }

    override fun addListener(listener: Listener) {
        super.addListener(listener)
        // A size of 1 means this was the first listener, so updates are requested once and later
        // listeners share the same callback.
        if (getListeners().size == 1)
            listenOnUserLocation()
    }

    override fun removeListener(listener: Listener) {
        super.removeListener(listener)
        // When the last listener leaves, the callback is unregistered so the client stops
        // delivering updates.
        if (getListeners().size == 0)
            fusedLocationClient?.removeLocationUpdates(locationCallback)
    }
}
