/*
 * Tells whether a snapshot came from the cache or has local writes not yet committed.
 */
package lormetra.rs.mpp.firebase

interface SnapshotMetadataMPP {
    val isFromCache: Boolean
    fun hasPendingWrites(): Boolean
}
