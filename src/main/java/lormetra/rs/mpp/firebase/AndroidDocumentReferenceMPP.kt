/*
 * Wraps a Firestore DocumentReference behind DocumentReferenceMPP, turning each task-based write,
 * delete and read into success and failure callbacks. Read results and listener snapshots come
 * back as AndroidDocumentSnapshotMPP, and onSnapshot returns the native registration inside
 * AndroidListenerRegistrationMPP.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.EventListener

class AndroidDocumentReferenceMPP(val base: DocumentReference) : DocumentReferenceMPP {
    /**
     * Hands out the native DocumentReference for platform code that needs it.
     */
    override fun platform(): Any {
        return base
    }
    override val id: String
        get() = base.id

    override fun set(data: Map<String, Any?>, write: () -> Unit, failure: (Exception) -> Unit) {
        base.set(data)
                .addOnSuccessListener {
                    write()
                }
                .addOnFailureListener {
                    failure(it)
                }
    }

    /**
     * Unlike set, which replaces the whole document, update fails when the document does not
     * exist.
     */
    override fun update(data: Map<String, Any?>, write: () -> Unit, failure: (Exception) -> Unit) {
        base.update(data)
                .addOnSuccessListener {
                    write()
                }
                .addOnFailureListener {
                    failure(it)
                }
    }

    override fun delete(delete: () -> Unit, failure: (Exception) -> Unit) {
        base.delete().addOnSuccessListener {
            delete()
        }.addOnFailureListener {
            failure(it)
        }
    }

    override fun get(snapshot: (DocumentSnapshotMPP) -> Unit, failure: (Exception) -> Unit) {
        base.get().addOnSuccessListener { snapshot(AndroidDocumentSnapshotMPP(it)) }
                .addOnFailureListener { failure(it) }
    }

    override fun onSnapshot(
        snapshot: (DocumentSnapshotMPP) -> Unit,
        failure: (Exception) -> Unit
    ): ListenerRegistrationMPP {
        // The listener can fire many times; a snapshot and an error are each passed on when
        // present, with the error wrapped in a plain Exception.
        return AndroidListenerRegistrationMPP(base.addSnapshotListener(EventListener { documentSnapshot, error ->
            documentSnapshot?.let { snapshot(AndroidDocumentSnapshotMPP(it)) }
            error?.let {failure(Exception(it))}
        }))

    }

}
