/*
 * Property delegate that stores a list of parking spots and redraws one map marker per spot
 * whenever the list or the map is assigned. Each marker's icon is built with IconGenerator from
 * the spot's coordinates and bikes-count text, and a tapped marker is mapped back to its spot by
 * its position in the list.
 */
package bike.x.binding

import android.app.Application

import bike.x.extensions.markerOptions
import bike.x.models.data.ParkingSpot

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.ui.IconGenerator

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate holding the parking spots and keeping their markers on the map in sync.
 */
open class ParkingSpotsPropertyDelegate(val application: Application) :
    ReadWriteProperty<Any, List<ParkingSpot>> {

    /**
     * Markers are built in the same order as this list, so a marker's index is also its spot's
     * index.
     */
    private var parkingSpots: List<ParkingSpot> = listOf()

    var map: GoogleMap? = null
        set(value) {
            field = value
            // Assigning a map redraws the current spots on it.
            addMarkers()
        }

    private var markers: List<Marker> = listOf()

    override fun getValue(thisRef: Any, property: KProperty<*>): List<ParkingSpot> = parkingSpots

    // called on `parkingSpots` set operation
    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<ParkingSpot>) {
        parkingSpots = value
        addMarkers()
    }

    private fun addMarkers() {
        // With no map yet, nothing is drawn and the old marker list is kept.
        val map = this.map ?: return
        val markers: MutableList<Marker> = mutableListOf()

        parkingSpots.forEach {
            val position = LatLng(
                it.location.geopoint.latitude,
                it.location.geopoint.longitude
            )

            val markerOptions = IconGenerator(application).markerOptions(
                application,
                position,
                it.bikesCountText
            )
            val marker = map.addMarker(markerOptions)
            markers.add(marker)
        }

        // Old markers are removed only after all new ones are added, then replaced by the new
        // list.
        this.markers.forEach {
            it.remove()
        }
        this.markers = markers
    }

    /**
     * Returns null for any marker that this delegate did not create.
     */
    fun parkingSpotForMarker(marker: Marker): ParkingSpot? {
        if (markers.contains(marker)) {
            val index = markers.indexOf(marker)
            return parkingSpots[index]
        }
        return null
    }
}
