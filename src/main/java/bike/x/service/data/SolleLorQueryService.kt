/*
 * Query-side counterpart of the document service: it reads LifespanModel records from a collection
 * and forwards reference building, the set and update hooks and soft deletion to the shared
 * top-level functions, passing itself first. The caller's query modifier never reaches the
 * superclass directly; ActiveFilter wraps it first, and NO_MODIFICATION is the default when none
 * is given.
 */
package bike.x.service.data

import bike.x.models.data.LifespanModel
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.QueryMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.FirestoreMPPDocumentService
import lormetra.rs.mpp.firebase.service.FirestoreMPPQueryService
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.MapConverter
import lormetra.rs.mpp.firebase.service.NO_MODIFICATION

open class SolleLorQueryService<R: LifespanModel>(
    firestore: FirestoreMPP,
    listenersBin: ListenersMPPBin,
    converter: MapConverter<R>,
    collectionPathType: CollectionPathType,
    collectionPath: String,
    query: (String, QueryMPP) -> QueryMPP = NO_MODIFICATION,
    subCollections: Map<String, FirestoreMPPQueryService<*>> = emptyMap(),
    subDocuments: Map<String, FirestoreMPPDocumentService<*>> = emptyMap()
) : FirestoreMPPQueryService<R>(
    firestore,
    listenersBin,
    converter,
    collectionPathType,
    collectionPath,
    ActiveFilter(query),
    subCollections,
    subDocuments,
) {

    /**
     * Single-argument form only; unlike the document service there is no field or parent variant.
     */
    fun ref(model: LifespanModel) = ref(this, model)

    /**
     * Unlike the document service, this returns toMap's read-only result; with duplicate keys the
     * last pair wins.
     */
    fun refs( vararg models: LifespanModel ): Map<String, Any?> = models.map { ref(it) }.toMap()

    override fun onSetData(map: MutableMap<String, Any?>, add: Boolean) =
        onSetData(this, map, add)

    /**
     * Here the callback is named success; it goes to the shared softDelete in the same slot that
     * the document service fills with delete.
     */
    fun softDelete(
        model: R,
        success: () -> Unit,
        failure: (Exception) -> Unit,
        basePath: String = ""
    ) = softDelete(this, model, success, failure, basePath)

    override fun onUpdateData(map: MutableMap<String, Any?>) =
        onUpdateData(this, map)
}
