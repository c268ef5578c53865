package lormetra.rs.mpp.firebase.service

/** Turns a document id and its fields (sub values included) into a model. */
typealias MapConverter<R> = (id: String, data: MutableMap<String, Any?>) -> R

/** Field name to the service that loads the sub collection under it. */
typealias SubCollectionDefinitions = Map<String, FirestoreMPPQueryService<*>>

/** Field name to the service that loads the document its reference points to. */
typealias SubDocumentDefinitions = Map<String, FirestoreMPPDocumentService<*>>

typealias SubCollectionValues = Map<String, List<Any?>>
typealias SubDocumentValues = Map<String, Any?>

typealias FailureHandler = (Exception) -> Unit

/** Receives the model, or null when the document has no data. */
typealias ServiceUpdateHandler<R> = (R?) -> Unit
