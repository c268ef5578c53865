/*
 * Forwards a snapshot's cache and pending-write flags from the wrapped SnapshotMetadata on each
 * access, without copying them.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.SnapshotMetadata

class AndroidSnapshotMetadataMPP(val base: SnapshotMetadata) : SnapshotMetadataMPP {
    override val isFromCache: Boolean
        get() = base.isFromCache

    override fun hasPendingWrites(): Boolean = base.hasPendingWrites()
}
