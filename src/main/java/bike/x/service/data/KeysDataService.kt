/*
 * Maps "keys" documents to Key models by id and data.
 */
package bike.x.service.data

import bike.x.models.data.Key
import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.CollectionPathType
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * Uses the RELATIVE path type, unlike this package's ABSOLUTE query services; LockDataService
 * nests one under "keys".
 */
class KeysDataService(
    firestoreMPP: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
) : SolleLorQueryService<Key>(
    firestoreMPP,
    listenersMPPBin,
    { id, data -> Key(id, data) },
    CollectionPathType.RELATIVE,
    "keys",
)
