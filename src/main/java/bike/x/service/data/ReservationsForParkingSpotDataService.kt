/*
 * Narrows reservation queries to those whose parkingSpot field references parkingSpots/<key>,
 * where the key passed to the query is the parking spot id.
 */
package bike.x.service.data

import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class ReservationsForParkingSpotDataService(firestoreMPP: FirestoreMPP, listenersMPPBin: ListenersMPPBin) : ReservationsDataService(
    firestoreMPP,
    listenersMPPBin,
    query = { parkingSpot, q -> q.whereField("parkingSpot", isEqualToReference = "parkingSpots/$parkingSpot") }
)
