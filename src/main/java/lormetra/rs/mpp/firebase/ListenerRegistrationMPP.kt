/*
 * Handle returned by snapshot listeners; calling remove() stops further callbacks.
 */
package lormetra.rs.mpp.firebase

interface ListenerRegistrationMPP {
    fun remove()
}
