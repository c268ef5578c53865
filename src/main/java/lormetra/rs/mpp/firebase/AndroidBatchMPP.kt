/*
 * Adapts a Firestore WriteBatch to BatchMPP: set, update and delete resolve each path string to a
 * document reference, queue the write and return this for chaining.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch

class AndroidBatchMPP(val base: WriteBatch, private val firestore: FirebaseFirestore) : BatchMPP {

    /**
     * Nothing queued is written until commit, and the result comes back through the commit task's
     * success or failure listener.
     */
    override fun commit(success: () -> Unit, failure: (Exception) -> Unit) {
        base.commit().addOnSuccessListener {
            success()
        }.addOnFailureListener { failure(it) }
    }

    override fun set(id: String, data: Map<String, Any?>) : BatchMPP {
        base.set(firestore.document(id), data)
        return this
    }

    override fun update(id: String, data: Map<String, Any?>): BatchMPP {
        base.update(firestore.document(id), data)
        return this
    }

    override fun delete(id: String): BatchMPP {
        base.delete(firestore.document(id))
        return this
    }

}
