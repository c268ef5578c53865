/*
 * Runs a live Firestore query and delivers each result set as converted objects, but only once
 * every document has been enriched. A query snapshot listener, registered with the listeners bin,
 * keeps the latest snapshot, refreshes sub-document fields for each document, and starts
 * sub-collection listeners once per document id. All three paths feed one readiness check that
 * merges the extra maps into each document's data before conversion.
 */
package lormetra.rs.mpp.firebase.service

import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.QuerySnapshotMPP

/**
 * Default query modifier: it ignores the parent and returns the query unchanged.
 */
val NO_MODIFICATION: (parent: String, QueryMPP) -> QueryMPP = {_, query -> query}

/**
 * collectionPathType combines the base path with the collection path, and query narrows the
 * collection using a parent value.
 */
abstract class FirestoreMPPQueryService<R>(
        firestore: FirestoreMPP,
        listenersBin: ListenersMPPBin,
        converter: MapConverter<R>,
        private val collectionPathType: CollectionPathType,
        collectionPath: String,
        val query: (parent: String, QueryMPP) -> QueryMPP = NO_MODIFICATION,
        subCollections: SubCollectionDefinitions = emptyMap(),
        subDocuments: SubDocumentDefinitions = emptyMap()
) : FirestoreMPPService<R>(firestore, listenersBin, collectionPath, converter, subCollections, subDocuments) {

    /**
     * The callback can fire several times per snapshot, because every sub-listener result re-runs
     * the readiness check.
     */
    fun onSnapshot(basePath: String, callback: (List<R>) -> Unit, failure: FailureHandler, parent: String? = null) {

        // These sets live as long as this listener, not one snapshot: ids with a first
        // sub-collection result, and ids whose sub-collection listeners were already started.
        val documentsThatHaveFirstCollectionSnapshot = mutableSetOf<String>()
        val documentsThatRequestedSubCollectionUpdates = mutableSetOf<String>()

        val collectionPath = collectionPathType.convert(basePath, this.collectionPath)
        var collectionRef: QueryMPP = firestore.collection(collectionPath)

        // The query modifier is applied only when a parent is given; otherwise the whole
        // collection is listened to.
        if (parent != null) {
            collectionRef = query(parent, collectionRef)
        }

        // Per-document-id state that persists across snapshots; the last two maps are handed to
        // refreshSubDocuments for each document.
        val subCollectionResults = mutableMapOf<String, Map<String, List<*>>>()
        val subDocumentSnapshottingFieldsForDocument = mutableMapOf<String, MutableSet<Pair<String, String>>>()
        val subDocumentResultMapForDocument = mutableMapOf<String, MutableMap<String, Pair<String, Any?>>>()


        // The latest snapshot and its documents' sub-document results. Sub-listeners are started
        // once, for an earlier snapshot, so they call back into these rather than into old ones.
        lateinit var queryResult: QuerySnapshotMPP
        val subDocumentResults = mutableMapOf<String, Map<String, Any?>>()

        listenersBin.trackListener(collectionRef.onQuerySnapshot({ snapshot ->
            queryResult = snapshot

            // Calls back only once every document has its sub-document results and a first sub-collection snapshot
            fun checkIfWeCallback(subDocumentResults: Map<String, Map<String, Any?>>) {
                // On an empty snapshot all() is true, so an empty list is delivered.
                val dataReady = queryResult.documents.all {
                    documentsThatHaveFirstCollectionSnapshot.contains(it.id)
                        && subDocumentResults[it.id] != null
                }

                if (dataReady) {
                    // Documents with null data are dropped, and sub-collection entries are put
                    // last, so they overwrite sub-document keys of the same name.
                    val snapshotList = queryResult.documents.mapNotNull { documentSnapshot ->
                        val dataMap = documentSnapshot.data?.toMutableMap()

                        dataMap?.let { d ->
                            subDocumentResults[documentSnapshot.id]?.let {
                                d.putAll(it)
                            }
                            subCollectionResults[documentSnapshot.id]?.let {
                                d.putAll(it)
                            }
                        }

                        dataMap?.let { converter(documentSnapshot.id, it) }

                    }.toList()
                    callback(snapshotList)
                }
            }

            // Emptied for each snapshot, so each document must report its sub-documents again
            // before a callback.
            subDocumentResults.clear()

            queryResult.documents.forEach { documentSnapshot ->
                refreshSubDocuments(
                    subDocumentSnapshottingFieldsForDocument.getOrPut(documentSnapshot.id) { mutableSetOf() },
                    subDocumentResultMapForDocument.getOrPut(documentSnapshot.id) { mutableMapOf() },
                    documentSnapshot.data,
                    failure
                ) { subDocumentResult ->
                    subDocumentResults[documentSnapshot.id] = subDocumentResult
                    checkIfWeCallback(subDocumentResults)
                }
            }

            // Sub-collection listeners start at most once per document id; later snapshots reuse
            // the stored result.
            queryResult.documents
                .filterNot { documentsThatRequestedSubCollectionUpdates.contains(it.id) }
                .forEach { documentSnapshot ->

                    documentsThatRequestedSubCollectionUpdates.add(documentSnapshot.id)

                    addSubCollections(collectionPath, documentSnapshot.id, failure) { subCollection ->
                        subCollectionResults[documentSnapshot.id] = subCollection
                        documentsThatHaveFirstCollectionSnapshot.add(documentSnapshot.id)
                        checkIfWeCallback(subDocumentResults)
                    }
                }

            // This covers snapshots where no sub-listener will call back, such as an empty one.
            checkIfWeCallback(subDocumentResults)

        }, failure))
    }
}
