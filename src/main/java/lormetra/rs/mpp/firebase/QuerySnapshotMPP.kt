/*
 * Platform-neutral query result: its documents, metadata, emptiness and count.
 */
package lormetra.rs.mpp.firebase

interface QuerySnapshotMPP {
    val metadata: SnapshotMetadataMPP
    val documents: List<DocumentSnapshotMPP>
    val isEmpty: Boolean

    fun size(): Int
}
