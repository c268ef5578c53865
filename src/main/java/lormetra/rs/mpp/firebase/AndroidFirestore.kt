/*
 * Adapts the Android Firestore client to FirestoreMPP. Each call delegates to the wrapped
 * FirebaseFirestore and wraps the result in its Android adapter. The server sentinels come
 * straight from FieldValue.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.FieldValue

class AndroidFirestore(val base: FirebaseFirestore) : FirestoreMPP {

    override fun serverDelete(): Any = FieldValue.delete()

    override fun batch(): BatchMPP {
        return AndroidBatchMPP(base.batch(), base)
    }

    override fun serverTimestamp(): Any = FieldValue.serverTimestamp()

    override fun document(documentPath: String): DocumentReferenceMPP {
        return AndroidDocumentReferenceMPP(base.document(documentPath))
    }

    override fun collection(collectionPath: String): CollectionReferenceMPP {
        return AndroidCollectionReferenceMPP(base.collection(collectionPath))
    }
}

fun defaultAndroidFirestore(): FirestoreMPP {
    val instance = FirebaseFirestore.getInstance()
    // Settings must be applied before the shared instance is used for anything else. After this,
    // snapshots return timestamp fields as Timestamp objects.
    instance.firestoreSettings = FirebaseFirestoreSettings.Builder()
        .setTimestampsInSnapshotsEnabled(true)
        .build()
    return AndroidFirestore(instance)
}
