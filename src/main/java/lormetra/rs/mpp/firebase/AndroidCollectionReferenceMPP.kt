/*
 * Wraps a Firestore CollectionReference, inheriting query behaviour from AndroidQueryMPP, and
 * returns platform-independent wrappers for created or looked-up documents.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.CollectionReference

class AndroidCollectionReferenceMPP(val base: CollectionReference): AndroidQueryMPP(base), CollectionReferenceMPP {
    override fun add(document: Map<String, Any?>,
                   created: (String) -> Unit, failure: (Exception) -> Unit) {
        base.add(document)
                .addOnFailureListener {
                    failure(it)
                }
                .addOnSuccessListener {
                    // A successful task without a reference is reported as a failure, so created
                    // only receives a real id.
                    if (it != null)
                        created(it.id)
                    else
                        failure(Exception("No document reference received for successfully created document."))
                }
    }

    override fun document(documentPath: String): DocumentReferenceMPP =
        AndroidDocumentReferenceMPP(base.document(documentPath))

    /**
     * The reference gets a newly generated id, and no write happens until it is set.
     */
    override fun document(): DocumentReferenceMPP = AndroidDocumentReferenceMPP(base.document())
}
