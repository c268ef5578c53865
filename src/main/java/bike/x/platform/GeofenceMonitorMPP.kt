/*
 * Tracks whether the last known location lies inside each subscribed geofence and calls the
 * subscriber on entering or leaving. Locations come from a LocationProviderMPP that this monitor
 * listens to between startMonitoring and stopMonitoring. Presence, keyed by geofence identifier,
 * can change even while not monitoring, but listeners are only called while monitoring. Subclasses
 * supply calculateDistance, whose result is compared directly with the geofence radius, so both
 * must use the same unit.
 */
package bike.x.platform

import bike.x.models.GeofenceMPP

import lormetra.rs.mpp.firebase.GeoPointMPP
import lormetra.rs.mpp.firebase.ListenerRegistrationMPP

abstract class GeofenceMonitorMPP internal constructor(private val locationProvider: LocationProviderMPP = Instance.get().locationProvider): LocationProviderMPP.Listener {

    private var isMonitoring: Boolean = false
    private val subscriptions: MutableSet<Subscription> = LinkedHashSet()
    /**
     * true means inside and false means outside; a missing entry means no location was known and
     * is reported as an exit when notifying.
     */
    private val presence: MutableMap<String, Boolean> = LinkedHashMap()

    interface Listener {
        fun onEnterGeofence(geofence: GeofenceMPP)
        fun onExitGeofence(geofence: GeofenceMPP)
    }

    fun startMonitoring() {
        if (isMonitoring) {
            return
        }

        locationProvider.addListener(this)
        // addListener may already have delivered the last location, which updated presence
        // silently while not yet monitoring. Every subscriber is then told its current state,
        // enter or exit, once.
        isMonitoring = true
        notifyListeners()
    }

    private fun notifyListeners() {
        subscriptions.forEach {
            notifyListener(it.listener, it.geofence)
        }
    }

    private fun notifyListener(listener: Listener, geofence: GeofenceMPP) {
        if (!isMonitoring) {
            return
        }

        if (true == presence[geofence.identifier]) {
            listener.onEnterGeofence(geofence)
        } else {
            listener.onExitGeofence(geofence)
        }
    }

    fun stopMonitoring() {
        isMonitoring = false
        locationProvider.removeListener(this)
    }

    /**
     * The new subscriber is told its current state at once, but only while monitoring; the
     * returned registration undoes the subscription.
     */
    fun subscribe(listener: Listener, geofence: GeofenceMPP): ListenerRegistrationMPP {
        val subscription = Subscription(geofence, listener, this)
        // Subscription keeps identity equality, so subscribing the same listener and geofence
        // twice adds two entries and doubles the callbacks.
        subscriptions.add(subscription)
        updatePresence(geofence)
        notifyListener(listener, geofence)
        return subscription
    }

    private fun updatePresence(geofence: GeofenceMPP) {
        val location = locationProvider.getLocation() ?: run {
            presence.remove(geofence.identifier)
            return
        }

        val distance = calculateDistance(location, geofence.geoPoint)
        presence[geofence.identifier] = distance <= geofence.radius
    }

    override fun onLocationChanged(location: GeoPointMPP) {
        subscriptions.forEach {

            val distance = calculateDistance(location, it.geofence.geoPoint)

            if (distance <= it.geofence.radius) {
                // Only a change from not-inside to inside notifies; a missing entry counts as not
                // inside, so the first location inside a geofence gives an enter.
                if (true != presence[it.geofence.identifier]) {
                    presence[it.geofence.identifier] = true
                    notifyListener(it.listener, it.geofence)
                }
            } else {
                // distance > it.geofence.radius

                if (true == presence[it.geofence.identifier]) {
                    // Only a known inside turns into an exit; a missing entry stays missing here,
                    // so no exit is sent for a geofence whose presence was never known.
                    presence[it.geofence.identifier] = false
                    notifyListener(it.listener, it.geofence)
                }
            }
        }

    }

    abstract fun calculateDistance(geopoint1: GeoPointMPP, geopoint2: GeoPointMPP): Double

    private class Subscription(
        val geofence: GeofenceMPP,
        val listener: Listener,
        val geofenceMonitor: GeofenceMonitorMPP): ListenerRegistrationMPP {
        override fun remove() {
            geofenceMonitor.subscriptions.remove(this)
            // Presence is keyed by identifier, so this also clears it for any other subscription
            // to a geofence with the same identifier.
            geofenceMonitor.presence.remove(geofence.identifier)
        }
    }

}
