/*
 * Describes one document for shared code. Reads, writes and deletes report through success or
 * failure callbacks, and onSnapshot returns a registration whose remove() ends the listening.
 */
package lormetra.rs.mpp.firebase

interface DocumentReferenceMPP {
    val id: String
    fun platform(): Any

    fun delete(
        delete: () -> Unit,
        failure: (exception: Exception) -> Unit)

    fun get(
        snapshot: (DocumentSnapshotMPP) -> Unit,
        failure: (Exception) -> Unit)

    fun onSnapshot(
        snapshot: (DocumentSnapshotMPP) -> Unit,
        failure: (Exception) -> Unit): ListenerRegistrationMPP

    fun set(
        data: Map<String, Any?>,
        write: () -> Unit,
        failure: (Exception) -> Unit)

    fun update(
        data: Map<String, Any?>,
        write: () -> Unit,
        failure: (Exception) -> Unit)

}
