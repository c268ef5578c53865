/*
 * Wraps a Firestore DocumentSnapshot behind DocumentSnapshotMPP. The data property converts the
 * whole field map recursively, so nested references, geo points and timestamps appear as MPP
 * wrappers, while get and the typed getters pass native values straight through.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.GeoPoint

class AndroidDocumentSnapshotMPP(val base: DocumentSnapshot) : DocumentSnapshotMPP {

    // Returns a mutable copy with every value wrapped in its platform-independent counterpart.
    private fun Map<String, Any?>?.replaceAndroidReferences(): MutableMap<String, Any?>? {
        // A missing document has null data, which stays null.
        if (this == null) return null
        val map = toMutableMap()
        // Only values of existing keys are replaced while iterating the copy, so the map's
        // structure never changes during the loop.
        for ((key, value) in map) {
            map[key] = value.replaceReferences()
        }
        return map
    }

    /**
     * Lists are rebuilt element by element and nested maps are recursed into, so wrapping reaches
     * any depth; other values come back unchanged.
     */
    private fun Any?.replaceReferences(): Any? = when(this) {
        is DocumentReference -> AndroidDocumentReferenceMPP(this)
        is GeoPoint -> AndroidGeoPointMPP(this)
        is List<*> -> map { it.replaceReferences() }
        is Timestamp -> AndroidTimestampMPP(this)
        is Map<*,*> -> (this as MutableMap<String, Any?>).replaceAndroidReferences()!!
        else -> this
    }

    override val reference: DocumentReferenceMPP
        get() = AndroidDocumentReferenceMPP(base.reference)

    override val id: String
        get() = base.id

    override val metadata: SnapshotMetadataMPP
        get() = AndroidSnapshotMetadataMPP(base.metadata)

    override val data: MutableMap<String, Any?>?
        get() = base.data.replaceAndroidReferences()

    override fun exists(): Boolean = base.exists()
    override fun contains(field: String): Boolean = base.contains(field)
    override fun get(field: String): Any? = base.get(field)
    override fun getBoolean(field: String): Boolean? = base.getBoolean(field)
    override fun getDouble(field: String): Double? = base.getDouble(field)
    override fun getString(field: String): String? = base.getString(field)
    override fun getLong(field: String): Long? = base.getLong(field)

}
