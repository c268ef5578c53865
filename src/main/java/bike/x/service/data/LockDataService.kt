/*
 * Serves lock documents from "locks" as Lock models, each with a nested key query service.
 */
package bike.x.service.data

import bike.x.models.data.Lock
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * The nested KeysDataService shares this service's Firestore and listener bin.
 */
class LockDataService(
    firestoreMPP: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
) : SolleLorDocumentService<Lock>(
    firestoreMPP,
    listenersMPPBin,
    { id, data -> Lock(id, data) },
    "locks",
    mapOf("keys" to KeysDataService(firestoreMPP, listenersMPPBin))
)
