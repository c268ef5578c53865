package lormetra.rs.mpp.firebase

interface DocumentSnapshotMPP {
    val id: String

    fun contains(field: String): Boolean
    /**
     * data may be null, so check exists() before relying on field values.
     */
    fun exists(): Boolean
    fun get(field: String): Any?
    fun getBoolean(field: String): Boolean?
    val data: MutableMap<String, Any?>?
    fun getDouble(field: String): Double?
    fun getLong(field: String): Long?
    val metadata: SnapshotMetadataMPP
    val reference: DocumentReferenceMPP
    fun getString(field: String): String?
}
