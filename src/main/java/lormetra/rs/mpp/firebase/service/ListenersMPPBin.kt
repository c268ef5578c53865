/*
 * Collects listener registrations so that all of them can be removed together and the list
 * emptied.
 */
package lormetra.rs.mpp.firebase.service

import lormetra.rs.mpp.firebase.ListenerRegistrationMPP

class ListenersMPPBin() {
    private val listeners = mutableListOf<ListenerRegistrationMPP>()

    fun trackListener(listener: ListenerRegistrationMPP) {
        this.listeners.add(listener)
    }

    fun removeAllListeners() {
        listeners.forEach {
            it.remove()
        }
        listeners.clear()
    }
}
