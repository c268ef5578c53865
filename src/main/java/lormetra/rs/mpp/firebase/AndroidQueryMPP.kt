/*
 * Wraps a Firestore Query so shared code can filter it, fetch it once or listen to it. Each filter
 * returns a new wrapper around the narrowed query. Results arrive only through callbacks, as
 * snapshot wrappers.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.firestore.Query

open class AndroidQueryMPP(val baseQuery: Query) : QueryMPP {

    override fun whereField(
        path: String,
        isEqualTo: String?,
        isEqualToBoolean: Boolean?,
        isEqualToReference: String?,
        whereArrayContains: String?
    ): QueryMPP = when {
        // Only one filter applies per call, in this priority order. For example, isEqualTo "a"
        // together with isEqualToBoolean true filters on the string alone. The reference is a
        // document path resolved through this query's Firestore.
        isEqualToReference != null -> AndroidQueryMPP(baseQuery.whereEqualTo(
            path,
            baseQuery.firestore.document(isEqualToReference)
        ))
        isEqualTo != null -> AndroidQueryMPP(baseQuery.whereEqualTo(path, isEqualTo))
        isEqualToBoolean != null -> AndroidQueryMPP(baseQuery.whereEqualTo(path, isEqualToBoolean))
        whereArrayContains != null -> AndroidQueryMPP(baseQuery.whereArrayContains(path, whereArrayContains))

        else -> this
    }

    override fun get(
        querySnapshot: (QuerySnapshotMPP) -> Unit,
        failure: (Exception) -> Unit
    ) {
        baseQuery
            .get()
            .addOnSuccessListener { qs ->
                qs?.let {
                    querySnapshot(AndroidQuerySnapshotMPP(qs))
                }
            }
            .addOnFailureListener { t -> failure(t) }


    }

    override fun onQuerySnapshot(
        querySnapshot: (QuerySnapshotMPP) -> Unit,
        failure: (Exception) -> Unit
    ): ListenerRegistrationMPP {
        val listener = baseQuery.addSnapshotListener { qs, e ->
            qs?.let {
                querySnapshot(AndroidQuerySnapshotMPP(qs))
            }
            e?.let { failure (e) }
        }

        return AndroidListenerRegistrationMPP(listener)
    }
}
