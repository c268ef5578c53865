package lormetra.rs.mpp.firebase

interface DocumentSnapshotMPP {
    val id: String

    fun contains(field: String): Boolean
    /**
     * getData() may be null, so check exists() before relying on field values.
     */
    fun exists(): Boolean
    fun get(field: String): Any?
    fun getBoolean(field: String): Boolean?
    fun getData(): Map<String, Any?>?
    fun getDouble(field: String): Double?
    fun getLong(field: String): Long?
    fun getMetadata(): SnapshotMetadataMPP
    fun getReference(): DocumentReferenceMPP
    fun getString(field: String): String?
}
