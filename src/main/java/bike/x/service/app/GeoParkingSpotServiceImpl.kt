/*
 * Turns geofence enter and exit events into per-parking-spot callbacks. Monitoring starts when the
 * object is built. Each subscription is added to the set, then subscribed to a geofence built from
 * the spot's id, geopoint and arrival radius. Events reach subscriptions whose spot id equals the
 * geofence identifier. Removing a subscription cancels its monitor registration and drops it from
 * the set.
 */
package bike.x.service.app

import bike.x.models.GeofenceMPP
import bike.x.models.data.ParkingSpot
import bike.x.platform.GeofenceMonitorMPP
import bike.x.platform.Instance
import bike.x.service.GeoParkingSpotService
import lormetra.rs.mpp.firebase.ListenerRegistrationMPP

class GeoParkingSpotServiceImpl(
        val geofenceMonitor : GeofenceMonitorMPP = Instance.get().geofenceMonitor
) : GeoParkingSpotService,
        GeofenceMonitorMPP.Listener
{
    private val subscriptions = mutableSetOf<Subscription>()

    init {
        geofenceMonitor.startMonitoring()
    }

    override fun onInOrOutsideOfParkingSpot(parkingSpot: ParkingSpot, callback: (ParkingSpot, Boolean) -> Unit) : ListenerRegistrationMPP {
        // Added to the set before subscribing, so an event fired during subscribe can already
        // reach it.
        val subscription = Subscription(parkingSpot, callback, this)
        subscriptions += subscription
        subscription.geofenceMonitorSubscription = geofenceMonitor.subscribe(this, createGeofence(parkingSpot))
        return subscription
    }

    private fun createGeofence(parkingSpot: ParkingSpot)
            = GeofenceMPP(parkingSpot.id, parkingSpot.location.geopoint, parkingSpot.location.arrivalRadius.toDouble())

    override fun onEnterGeofence(geofence: GeofenceMPP) {
        // Every subscription for the same spot id is called; true means inside the spot.
        subscriptions.forEach {
            if (it.parkingSpot.id == geofence.identifier) {
                it.callback(it.parkingSpot, true)
            }
        }
    }

    override fun onExitGeofence(geofence: GeofenceMPP) {
        subscriptions.forEach {
            if (it.parkingSpot.id == geofence.identifier) {
                it.callback(it.parkingSpot, false)
            }
        }
    }

    private class Subscription constructor(
            val parkingSpot: ParkingSpot,
            val callback: (ParkingSpot, Boolean) -> Unit,
            val service: GeoParkingSpotServiceImpl
    ) : ListenerRegistrationMPP {
        var geofenceMonitorSubscription : ListenerRegistrationMPP? = null

        override fun remove() {
            geofenceMonitorSubscription?.remove()
            service.subscriptions.remove(this)
        }
    }
}
