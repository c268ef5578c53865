/*
 * Helpers for LifespanModel services that stamp server timestamps onto outgoing write maps,
 * deactivate records instead of removing them, and build reference pairs from model paths.
 */
package bike.x.service.data

import bike.x.models.data.LifespanModel

import lormetra.rs.mpp.firebase.service.FirestoreMPPService

internal fun <R>onSetData(firestoreMPPService: FirestoreMPPService<R>, map: MutableMap<String, in Any>, add: Boolean) where R : LifespanModel {
    map["updatedTimestamp"] = firestoreMPPService.serverTimestamp()
    if (add)
        map["creationTimestamp"] = firestoreMPPService.serverTimestamp()

    // The record defaults to active with an activation stamp only when the caller left active
    // unset; an explicit false is kept.
    if (!map.containsKey("active")){
        map["activationTimestamp"] = firestoreMPPService.serverTimestamp()
        map["active"] = true
    }
}

internal fun <R> softDelete(firestoreMPPService: FirestoreMPPService<R>, model: R,  delete: () -> Unit, failure: (Exception) ->  Unit, basePath: String) where R : LifespanModel {
    firestoreMPPService.update(model.id, mutableMapOf("active" to false), delete, failure, basePath = basePath)
}

internal fun <R>ref(firestoreMPPService: FirestoreMPPService<R>, model: LifespanModel, parent: LifespanModel? = null, field: String? = null): Pair<String, Any?> where R : LifespanModel {
    // A parent's pathAndId plus a slash prefixes the model's path; without a parent the prefix is
    // empty.
    val parentPath = parent?.let { it.pathAndId() + "/" } ?: ""
    return firestoreMPPService.ref(field ?: model.simpleName, parentPath + model.path(), model.id)
}

internal fun <R> onUpdateData(firestoreMPPService: FirestoreMPPService<R>, map: MutableMap<String, in Any?>) where R : LifespanModel  {
    // The stamp is added only when this update sets active to false and the map does not already
    // carry one.
    if (map["active"] == false && map["deactivationTimestamp"] == null)
        map["deactivationTimestamp"] = firestoreMPPService.serverTimestamp()
}
