/*
 * Drives a Google map for the app. The main activity hands over its map object, which turns on the
 * my-location layer, animates to a fixed default view and then fires the ready callback. Centering
 * on the user is a one-shot request: it registers as a location listener, and the first location
 * update moves the camera and unregisters. Zooming on parking spots centers on the first spot at
 * the current zoom.
 */
package bike.x.service

import android.annotation.SuppressLint
import android.util.Log

import bike.x.models.data.ParkingSpot
import bike.x.platform.Instance
import bike.x.platform.LocationProviderMPP
import bike.x.views.MainActivity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import lormetra.rs.mpp.firebase.GeoPointMPP

class AndroidMapService: MapService, LocationProviderMPP.Listener {
  private val locationProvider = Instance.get().locationProvider
  var map: GoogleMap? = null
  /**
   * Set by centerOnUserLocation and cleared by the next location update, so later updates leave
   * the camera alone.
   */
  private var centerOnUserLocation = false
  /**
   * Invoked at the end of setGoogleMapFromActivity, so onReady must be called before that to be
   * notified.
   */
  var ready: () -> Unit = {}
  override fun onReady(ready: () -> Unit) {
    this.ready = ready
  }

  companion object {
    // default camera position when no location is known
    const val DEFAULT_LATITUDE = 52.36853
    const val DEFAULT_LONGITUDE = 4.895007
    const val DEFAULT_ZOOM = 12F
    const val USER_LOCATION_ZOOM = 18F
  }

  fun setGoogleMapFromActivity(activity: MainActivity) {
    this.map = activity.map
    enableMyLocation()
    zoomToDefaultLocation()
    ready()
  }

  private fun zoomToDefaultLocation() {
    val center = LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
    // 4000 is the animation duration in milliseconds; the null means no completion callback.
    this.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM), 4000, null)
  }

    private fun enableMyLocation() {
        try {
            // Throws SecurityException without location permission; it is retried on every
            // location update, so the layer comes on once permission exists.
            this.map?.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            Log.w("AndroidMapService", "[centerOnLocation] no permissions yet")
        }
    }

    @SuppressLint("MissingPermission")
  override fun centerOnUserLocation() {
        centerOnUserLocation = true
        locationProvider.addListener(this)
  }

  override fun onLocationChanged(location: GeoPointMPP) {
        enableMyLocation()
        if(centerOnUserLocation){
        val center = LatLng(location.latitude, location.longitude)
       this.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, USER_LOCATION_ZOOM))
            centerOnUserLocation = false
            locationProvider.removeListener(this)
        }
   }

  override fun zoomOnParkingSpots(parkingSpots: List<ParkingSpot>) {
    if (parkingSpots.size > 0) {
      val center =
              LatLng(
                      parkingSpots[0].location.geopoint.latitude,
                      parkingSpots[0].location.geopoint.longitude
              )
      // Keeps the current zoom level and centers only on the first spot, e.g. for three spots the
      // view moves to spots[0].
      this.map?.animateCamera(
              this.map?.cameraPosition?.zoom?.let { CameraUpdateFactory.newLatLngZoom(center, it) }
      )
    } else {
      zoomToDefaultLocation()
    }
  }
}
