/*
 * Binds a Firestore document service to LifespanModel records, where the ref overloads, the set
 * and update hooks and softDelete pass their arguments, with the service placed first, to
 * same-named top-level functions. refs is the only member that stays local: it maps each model
 * through the single-model ref. Behaviour beyond that forwarding lives in those top-level
 * functions and in the superclass.
 */
package bike.x.service.data

import bike.x.models.data.LifespanModel
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.FirestoreMPPDocumentService
import lormetra.rs.mpp.firebase.service.FirestoreMPPQueryService
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import lormetra.rs.mpp.firebase.service.MapConverter

/**
 * Each override hands this to a shared top-level helper, matching SolleLorQueryService.
 */
open class SolleLorDocumentService<R: LifespanModel>(
    firestore: FirestoreMPP,
    listenersBin: ListenersMPPBin,
    converter: MapConverter<R>,
    collectionPath: String,
    subCollections: Map<String, FirestoreMPPQueryService<*>> = emptyMap(),
    subDocuments: Map<String, FirestoreMPPDocumentService<*>> = emptyMap()
) : FirestoreMPPDocumentService<R>(
    firestore,
    listenersBin,
    converter,
    collectionPath,
    subCollections,
    subDocuments,
    ) {

    /**
     * field defaults to null so callers may omit it. It is passed by name because the service
     * fills the first slot.
     */
    fun ref(model: LifespanModel,
                    field:String? = null
    ) = ref(this, model, field = field)

    /**
     * Variant for a model nested under a parent; the parent is passed on positionally as the third
     * argument.
     */
    fun ref(model: LifespanModel,
            parent: LifespanModel,

        ) = ref(this, model, parent)

    /**
     * Each ref call yields a key/value pair. With duplicate keys toMap keeps the last pair, no
     * models gives an empty map, and the resulting copy is mutable although it is typed as Map.
     */
    fun refs( vararg models: LifespanModel ): Map<String, Any?> = models.map { ref(it) }.toMap().toMutableMap()

    override fun onSetData(map: MutableMap<String, Any?>, add: Boolean) =
        onSetData(this, map, add)

    override fun onUpdateData(map: MutableMap<String, Any?>) =
        onUpdateData(this, map)

    /**
     * The delete callback fills the slot that the query service calls success, and basePath is
     * forwarded unchanged.
     */
    fun softDelete(
        model: R,
        delete: () -> Unit,
        failure: (Exception) -> Unit,
        basePath: String = ""
    ) = softDelete(this, model, delete, failure, basePath)
}
