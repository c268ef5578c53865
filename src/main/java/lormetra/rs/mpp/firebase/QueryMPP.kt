/*
 * Covers filtering, one-time fetch and live listening for shared code. Every whereField filter
 * defaults to null, so callers name only the one they need.
 */
package lormetra.rs.mpp.firebase

interface QueryMPP {
    fun whereField(
        path: String,
        isEqualTo: String? = null,
        isEqualToBoolean: Boolean? = null,
        isEqualToReference: String? = null,
        whereArrayContains: String? = null): QueryMPP

    fun get(querySnapshot: (QuerySnapshotMPP) -> Unit, failure: (Exception) -> Unit)

    fun onQuerySnapshot(
        querySnapshot: (QuerySnapshotMPP) -> Unit,
        failure: (Exception) -> Unit): ListenerRegistrationMPP
}
