/*
 * Document service for Bike models stored under bikes, with the lock sub-document handled by a
 * LockDataService built from the same Firestore and listener bin.
 */
package bike.x.service.data

import bike.x.models.data.Bike

import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class BikeDataService(firestoreMPP: FirestoreMPP, listenersMPPBin: ListenersMPPBin)
    : SolleLorDocumentService<Bike>(
        firestoreMPP, listenersMPPBin,
        ::Bike, "bikes",
        subDocuments = mapOf("lock" to LockDataService(firestoreMPP, listenersMPPBin))
)
