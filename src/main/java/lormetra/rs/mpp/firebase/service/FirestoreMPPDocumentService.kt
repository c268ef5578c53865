/*
 * Adds batched writes and live document listening on top of FirestoreMPPService. Batcher wraps one
 * BatchMPP, queues set, update and add calls on this or another service, remembers the last added
 * id, and commits, optionally then reading or listening to a document. onSnapshot merges the
 * document, its sub collections and its sub documents, calling the update handler once all three
 * have reported and again on each later report.
 */
package lormetra.rs.mpp.firebase.service

import lormetra.rs.mpp.firebase.BatchMPP
import lormetra.rs.mpp.firebase.FirestoreMPP

abstract class FirestoreMPPDocumentService<R>(
    firestore: FirestoreMPP,
    listenersBin: ListenersMPPBin,
    converter: MapConverter<R>,
    collectionPath: String,
    subCollections: SubCollectionDefinitions = emptyMap(),
    subDocuments: SubDocumentDefinitions = emptyMap()

) : FirestoreMPPService<R>(firestore, listenersBin, collectionPath, converter, subCollections, subDocuments) {

    class Batcher<R>(val service: FirestoreMPPDocumentService<R>) {

        /**
         * Every set, update and add goes into this one batch, so a single commit covers them all.
         */
        private val batch: BatchMPP = service.firestore.batch()

        /**
         * When service is null, the Batcher's own service does the write; passing another service
         * writes to its collection in the same batch.
         */
        fun set(id: String, data: MutableMap<String, Any?>, basePath: String = "", service: FirestoreMPPService<*>? = null) =
            (service ?: this.service).batchSet(batch, id, data, basePath)

        fun update(id: String, data: MutableMap<String, Any?>, basePath: String = "", service: FirestoreMPPService<*>? = null) =
            (service ?: this.service).batchUpdate(batch, id, data, basePath)

        /**
         * Last id returned by add, used by commitAndSnapshot and commitAndGet when no id is
         * passed.
         */
        var id: String? = null

        fun add(data: MutableMap<String, Any?>, basePath: String = "", service: FirestoreMPPService<*>? = null): String {
            val newId = (service ?: this.service).batchAdd(batch, data, basePath)
            id = newId
            return newId
        }

        fun commit(commit: ()->Unit, failure: FailureHandler) {
            batch.commit(commit, failure)
        }

        fun commitAndSnapshot(update: ServiceUpdateHandler<R>, failure: FailureHandler, id: String? = null) {
            // Explicit id wins, then the last added id; with neither, the Exception is thrown
            // before the batch is committed.
            service.batchCommitAndSnapshot(batch, id ?: this.id ?: throw Exception("Can not snapshot null id"), update, failure)
        }

        fun commitAndGet(success: ServiceUpdateHandler<R>, failure: FailureHandler, id: String? = null) {
            service.batchCommitAndGet(batch, id ?: this.id ?: throw Exception("Can not get null id"), success, failure)
        }


    }

    /**
     * Nothing here commits the batch, so the block must call one of the commit methods.
     */
    fun batch(block: Batcher<R>.()->Unit) {
        Batcher(this).block()
    }

    fun batchCommitAndSnapshot(batch: BatchMPP, id: String, update: ServiceUpdateHandler<R>, failure: FailureHandler) {
        // Listening starts only in the commit success callback; a failed commit goes to failure
        // and no listener is attached.
        batch.commit({
            onSnapshot(id, update, failure)
        }, failure)
    }

    fun batchCommitAndGet(batch: BatchMPP, id: String, success: ServiceUpdateHandler<R>, failure: FailureHandler) {
        batch.commit({
            get(id, success, failure)
        }, failure)

    }

    fun addAndSnapshot(map: MutableMap<String, Any?>, update: ServiceUpdateHandler<R>, failure: FailureHandler) {
        add(map, { id -> onSnapshot(id, update, failure) }, failure)
    }

    open fun onSnapshot(documentId: String, update: ServiceUpdateHandler<R>, failure: FailureHandler): FirestoreMPPDocumentService<R> {

        // Each flag becomes true once its source first reports and is never reset.
        var subCollectionsComplete = false
        var documentComplete = false
        var subDocumentsComplete = false

        var resultData: Map<String,Any?>? = null
        lateinit var id: String

        lateinit var subCollectionsValues: SubCollectionValues
        lateinit var subDocumentsValues: SubDocumentValues

        // Calls back once the document, its sub collections and its sub documents have all arrived
        fun checkIfWeCallBack() {
            if (subCollectionsComplete && documentComplete && subDocumentsComplete) {
                // With no document data, update receives null; otherwise sub collection then sub
                // document values are merged over the fields, replacing equal keys, before
                // converter builds R.
                update(resultData?.toMutableMap()?.apply {
                    putAll(subCollectionsValues)
                    putAll(subDocumentsValues)
                }?.let { converter(id, it) })
            }

        }

        // Sub collections snapshot
        addSubCollections(collectionPath, documentId, failure) {
            subCollectionsValues = it
            subCollectionsComplete = true
            checkIfWeCallBack()
        }

        // These live as long as the listener and are passed to every refreshSubDocuments call, so
        // state kept in them carries across document snapshots.
        val subDocumentSnapshottingFields = mutableSetOf<Pair<String, String>>()
        val subDocumentResultMap = mutableMapOf<String, Pair<String, Any?>>()

        listenersBin.trackListener(
            firestore.collection(collectionPath).document(documentId).onSnapshot({ documentSnapshot ->
                resultData = documentSnapshot.data
                id = documentSnapshot.id
                documentComplete = true
                    // Sub documents are refreshed on every document snapshot using the latest
                    // resultData.
                    refreshSubDocuments(subDocumentSnapshottingFields, subDocumentResultMap, resultData, failure) {
                        subDocumentsValues = it
                        subDocumentsComplete = true
                        checkIfWeCallBack()
                    }
            }, failure))

        return this
    }

}
