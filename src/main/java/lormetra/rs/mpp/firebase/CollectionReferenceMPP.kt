package lormetra.rs.mpp.firebase

interface CollectionReferenceMPP : QueryMPP {
    /**
     * created receives the id of the new document.
     */
    fun add(
        document: Map<String, Any?>,
        created: (id: String) -> Unit,
        failure: (Exception) -> Unit)

    fun document() : DocumentReferenceMPP
    fun document(documentPath: String) : DocumentReferenceMPP
}
