/*
 * Lets shared code stop a Firestore listener by forwarding remove() to the wrapped registration.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.ListenerRegistration

class AndroidListenerRegistrationMPP(val base: ListenerRegistration) : ListenerRegistrationMPP {
    override fun remove() {
        base.remove()
    }
}
