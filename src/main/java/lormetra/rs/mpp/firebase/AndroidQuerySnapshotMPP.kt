/*
 * Wraps a QuerySnapshot, copying the metadata, the emptiness flag and a list of wrapped documents
 * once at construction. size() reads the snapshot on each call.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.QuerySnapshot

class AndroidQuerySnapshotMPP(val base: QuerySnapshot) : QuerySnapshotMPP {
    override val metadata: SnapshotMetadataMPP = AndroidSnapshotMetadataMPP(base.metadata)
    override val documents: List<DocumentSnapshotMPP> = base.documents.map { AndroidDocumentSnapshotMPP(it) }.toList()
    override val isEmpty = base.isEmpty
    override fun size() = base.size()
}
