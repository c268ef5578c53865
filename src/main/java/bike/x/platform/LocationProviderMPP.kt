/*
 * Holds the latest location and pushes each new one to every registered listener. A listener added
 * after a location is set receives that location at once, inside addListener.
 */
package bike.x.platform

import lormetra.rs.mpp.firebase.GeoPointMPP

open class LocationProviderMPP {

    private val listeners: MutableSet<Listener> = LinkedHashSet()

    interface Listener {
        fun onLocationChanged(location: GeoPointMPP)
    }

    private var location: GeoPointMPP? = null

    fun getLocation(): GeoPointMPP? = location

    fun setLocation(location: GeoPointMPP) {
        this.location = location
        notifyAllListeners()
    }

    private fun notifyAllListeners() {
        listeners.forEach {
            notifyListener(it)
        }
    }

    /**
     * Does nothing until a location has been set, so early listeners wait for the first
     * setLocation.
     */
    private fun notifyListener(listener: Listener) {
        location?.let {
            listener.onLocationChanged(it)
            return
        }
    }

    fun getListeners(): Set<Listener> = listeners.toSet()

    open fun addListener(listener: Listener) {
        listeners.add(listener)
        notifyListener(listener)
    }

    open fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

}
