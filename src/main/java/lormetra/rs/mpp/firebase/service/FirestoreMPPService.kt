/*
 * Provides a base for services that map the documents of one Firestore collection to models of
 * type R and write plain maps back to it. Every read and write builds its document path from an
 * optional base path, the collection path and an id, and each write passes its map through the
 * onSetData or onUpdateData hook first. Reads hand the document id and its field map to the
 * converter. Two helpers gather linked data through live snapshots: addSubCollections collects the
 * results of the sub collection services, and refreshSubDocuments resolves fields that hold
 * document references, caching results in maps the caller keeps between calls.
 */
package lormetra.rs.mpp.firebase.service

import lormetra.rs.mpp.firebase.BatchMPP
import lormetra.rs.mpp.firebase.DocumentReferenceMPP
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.isDocumentReference

/** Turns a document id and its fields (sub values included) into a model. */
typealias MapConverter<R> = (id: String, data: MutableMap<String, Any?>) -> R

/** Field name to the service that loads the sub collection under it. */
typealias SubCollectionDefinitions = Map<String, FirestoreMPPQueryService<*>>

/** Field name to the service that loads the document its reference points to. */
typealias SubDocumentDefinitions = Map<String, FirestoreMPPDocumentService<*>>

/**
 * Field name to the loaded sub collection items, and field name to the loaded sub document.
 */
typealias SubCollectionValues = Map<String, List<Any?>>
typealias SubDocumentValues = Map<String, Any?>

typealias FailureHandler = (Exception) -> Unit

/** Receives the model, or null when the document has no data. */
typealias ServiceUpdateHandler<R> = (R?) -> Unit

/**
 * Subclasses supply the collection path, the converter and the services for reference fields;
 * subCollections defaults to empty, subDocuments has no default.
 */
abstract class FirestoreMPPService<R>(
    val firestore: FirestoreMPP,
    val listenersBin: ListenersMPPBin,
    open val collectionPath: String,
    val converter: MapConverter<R>,
    val subCollections: Map<String, FirestoreMPPQueryService<*>> = mapOf(),
    val subDocuments: Map<String, FirestoreMPPDocumentService<*>>
) {
    /**
     * Hooks for subclasses to add or change fields before a write; isAdd is true only from add and
     * batchAdd, and onSetData edits the caller's own map in place.
     */
    open fun onSetData(map: MutableMap<String, Any?>, isAdd: Boolean) {}
    open fun onUpdateData(map: MutableMap<String, Any?>) {}
    /**
     * Sentinel values from the Firestore wrapper that are placed in a field map and resolved by
     * the server on write.
     */
    fun serverTimestamp(): Any = firestore.serverTimestamp()
    fun serverDelete(): Any = firestore.serverDelete()

    private fun alterSetData(map: MutableMap<String, Any?>, isAdd: Boolean): MutableMap<String, Any?> {
        onSetData(map, isAdd)
        return map
    }

    /**
     * Copies the map first, so edits made by onUpdateData never reach the caller's map.
     */
    private fun alterUpdateData(map: Map<String, Any?>): MutableMap<String, Any?> {
        val mutableMap = map.toMutableMap()
        onUpdateData(mutableMap)
        return mutableMap
    }

    /**
     * An empty basePath gives "/users/a1" for collection "users" and id "a1"; "orgs/o1" and
     * "orgs/o1/" both give "orgs/o1/users/a1".
     */
    fun path(id: String, basePath: String = "") =
        (if (basePath.endsWith("/")) basePath else basePath + "/") + collectionPath + "/" + id

    /**
     * Returns a field and value pair, so it can be an entry in a write map, for example
     * mapOf(refDelete("owner")).
     */
    fun refDelete(field: String) = Pair(field, serverDelete())
    /**
     * Unlike path, this does not check basePath for a trailing slash: ref("owner", "users", "u1")
     * points at "/users/u1".
     */
    fun ref(field: String, path: String, id: String, basePath: String = "") =
        Pair(field, firestore.document(basePath + "/" + path + "/" + id).platform())

    fun batchSet(batch: BatchMPP, id: String, data: MutableMap<String, Any?>, basePath: String = ""){
        batch.set(path(id, basePath), alterSetData(data, false))
    }

    fun batchUpdate(batch: BatchMPP, id: String, data: MutableMap<String, Any?>, basePath: String = ""){
        batch.update(path(id, basePath), alterUpdateData(data))
    }

    fun batchDelete(batch: BatchMPP, id: String, basePath: String = ""){
        batch.delete(path(id, basePath))
    }

    fun batchAdd(batch: BatchMPP, data: MutableMap<String, Any?>, basePath: String = ""): String {
        // The id comes from a new document reference on the client, so the caller gets it before
        // the batch is committed.
        val docId = firestore.collection(path("", basePath)).document().id
        batch.set(path(docId, basePath), alterSetData(data, true))
        return docId
    }


    /**
     * A snapshot with no data counts as a failure, not as a null model.
     */
    fun get(id: String, success: (R) -> Unit, failure: (Exception) -> Unit, basePath: String = "") {
        firestore.document(path(id, basePath)).get({ snapshot ->
            val data = snapshot.data
            if (data != null)
                success(converter(id, data))
            else
                failure(Exception("Document " + path(id, basePath) + " not found as expected"))
        }, failure)
    }

    fun set(id: String, map: MutableMap<String, Any?>, write: () -> Unit = {}, failure: (Exception) -> Unit, basePath: String = ""){
        firestore.document(path(id, basePath)).set(alterSetData(map, false), { write() }, { failure(it) })
    }

    fun add(map: MutableMap<String, Any?>, created: (String) -> Unit, failure: (Exception) -> Unit, basePath: String = "") {
        firestore.collection(path("", basePath)).add(alterSetData(map, true), { created(it) }, { failure(it) })
    }

    fun update(id: String, data: MutableMap<String, Any?>, write: () -> Unit, failure: (Exception) -> Unit, basePath: String = "") {
        firestore.document(path(id, basePath)).update(alterUpdateData(data), write, failure)
    }

    fun delete(id: String, delete: () -> Unit, failure: (Exception) -> Unit, basePath: String = "") {
        firestore.document(path(id, basePath)).delete(delete, failure)
    }

    /**
     * The parameter collectionPath shadows the property; together with documentId it forms the
     * base path under which each sub collection service listens.
     */
    fun addSubCollections(collectionPath: String, documentId: String,
                          failure: (Exception) -> Unit,
                          callback: (Map<String, List<Any?>>) -> Unit) {
        val subCollectionsResult = mutableMapOf<String, List<Any?>>()

        // There is no return here, but with no services the loop below does nothing, so the
        // callback runs exactly once with an empty map.
        if (subCollections.isEmpty())
            callback(subCollectionsResult)

        subCollections.forEach { (subCollectionField, subCollectionService) ->
            subCollectionService.onSnapshot(collectionPath + "/" + documentId,
                    { collection ->
                        subCollectionsResult[subCollectionField] = collection
                        // The size reaches the service count only once every field has delivered a
                        // result; after that, each later snapshot of any sub collection calls back
                        // again with the same map.
                        if (subCollectionsResult.size == subCollections.size)
                            callback(subCollectionsResult)
                    }, failure, documentId)
        }
    }

    /**
     * snapshottingForFieldAndValue holds the (field, id) pairs already listened to, and resultMap
     * holds (id, value) pairs keyed by field or "field[index]"; both should outlive a single call
     * so repeated calls reuse listeners and results.
     */
    fun refreshSubDocuments(snapshottingForFieldAndValue: MutableSet<Pair<String, String>>,
                            resultMap: MutableMap<String, Pair<String, Any?>>,
                            data: Map<String, Any?>?,
                            failure: (Exception) -> Unit,
                            callback: (Map<String, Any?>) -> Unit) {

        if (subDocuments.isEmpty() || data == null) {
            callback(mutableMapOf())
            return
        }

        /* Filter out all fields that also are marked to be a subDocument, insofar they are contained in `data` */
        val subDocumentAndDataFields = subDocuments.keys.filter { data.keys.contains(it) }

        // Returns the cached value only when its id matches the current reference; any other value
        // maps to null.
        fun mapValue(key: String, value: Any?): Any? {
            if (value.isDocumentReference()) {
                if (resultMap[key]?.first == (value as DocumentReferenceMPP).id)
                    return resultMap[key]?.second
            }

            (value as? List<Any?>)?.let { refList ->
                if(refList.all {
                    it.isDocumentReference()
                }) {
                    // For refs [a, b] with resultMap["f[0]"] = (a, A) and no entry for "f[1]", the
                    // result is [A]; entries that are missing or stale are dropped.
                    return refList.foldIndexed(listOf<Any>()) { index, previous, elem ->
                        resultMap[key + "[$index]"]
                                ?.let { subDocumentPair ->
                                    if (subDocumentPair.first == (elem as DocumentReferenceMPP).id)
                                        subDocumentPair.second
                                    else null
                                }?.let { previous + it } ?: previous
                    }
                }
            }
            return null
        }

        fun doCallback() {
            // filter out the main doc contents that are also considered subDocuments and map them to their document
            val subDocumentsMap = data.filterKeys { field -> subDocumentAndDataFields.contains(field) }
                    .mapValues { (field: String, obj: Any?) -> mapValue(field, obj) }
            callback(subDocumentsMap.toMutableMap())
        }


        // True only when every index holds a cached id equal to that reference's id; after the
        // first mismatch the fold carries false to the end.
        fun allMatch(field: String, list: List<DocumentReferenceMPP>) = list.foldIndexed(true) { index, previous, documentReferenceMPP ->
            if (previous) {
                val id = resultMap["$field[$index]"]?.first
                if (id != documentReferenceMPP.id) {
                    false
                } else {
                    previous
                }
            } else
                previous
        }

        // Fields outside the sub document set count as ready; an empty list passes because all and
        // allMatch hold on no elements. This runs after every snapshot, so the callback can fire
        // many times.
        fun checkIfWeCallback(): Boolean {
            val allDocumentsSnapshottedAndFilled = data.all { (field, obj) ->
                  when  {
                     !subDocumentAndDataFields.contains(field) ->
                            true
                     // direct reference
                     obj.isDocumentReference() -> {
                         resultMap[field]?.first == (obj as DocumentReferenceMPP).id
                     }
                     obj !is List<*> ->
                            false
                     !obj.all {
                              it.isDocumentReference()
                          } -> false
                     else -> {
                         allMatch(field, obj as List<DocumentReferenceMPP>)
                     }
                }
            }

            if (allDocumentsSnapshottedAndFilled) {
                doCallback()
                return true
            }
            return false
        }

        // If the cache already covers every reference, the callback runs and no listeners are
        // added.
        if (checkIfWeCallback())
            return

        subDocumentAndDataFields.forEach { field ->
            val fieldData = data[field]
            val isDocument = fieldData != null && fieldData.isDocumentReference()
            val isList = fieldData is List<*>
            val isArrayOfDocuments = fieldData is List<*> &&
                    fieldData.all {
                        it.isDocumentReference()
                    } && fieldData.size > 0
            when {
                isDocument -> {
                    val id = (fieldData as DocumentReferenceMPP).id
                    
                    // Keying on the pair means the same reference is never subscribed twice, while
                    // a new id in the same field gets its own listener.
                    if (!snapshottingForFieldAndValue.contains(Pair(field, id))) {
                        snapshottingForFieldAndValue.add(Pair(field, id))
                        subDocuments[field]?.onSnapshot(id, { doc ->
                            val docData = data[field]
                            // Stores the document only if the field still holds this same id, so a
                            // result for a replaced reference is not cached under the field.
                            if (docData.isDocumentReference() &&
                                    (docData as DocumentReferenceMPP).id == id){
                                resultMap[field] = Pair(id, doc)
                            }

                            checkIfWeCallback()
                        }, failure)
                    }
                }
                isArrayOfDocuments -> {
                    (fieldData as List<DocumentReferenceMPP>)
                            .forEachIndexed { index, documentReferenceMPP ->
                                val id = documentReferenceMPP.id
                                // Keys such as "tags[2]" match the lookups in mapValue and
                                // allMatch.
                                val fieldIndex = field + "[$index]"
                                if (!snapshottingForFieldAndValue.contains(Pair(fieldIndex, id))) {
                                    snapshottingForFieldAndValue.add(Pair(fieldIndex, id))
                                    subDocuments[field]?.onSnapshot(documentReferenceMPP.id, { doc ->
                                        val docData = data[field]
                                        if (docData is List<*>
                                                && docData.size > index
                                                && docData.all {
                                                    it.isDocumentReference()
                                                }){
                                            if ((docData[index] as DocumentReferenceMPP).id == documentReferenceMPP.id){
                                                resultMap[fieldIndex] = Pair(id, doc)
                                            }
                                        }
                                        checkIfWeCallback()
                                    }, failure)
                                }
                            }
                }
                else -> {
                    // Reached for any value that is neither a reference nor a non-empty list of
                    // references, an empty list included.
                    failure(Exception("ERROR." + field + " marked as subDocument(s) contains non-references! " +
                            "${fieldData!!::class} document:${isDocument} list:${isList} array:${isArrayOfDocuments}" +
                            " (value $fieldData). This is not currently supported!"))
                }
            }
        }
    }


}
