/*
 * Narrows the bike query to bikes whose "parkingSpot" field references the given parking spot.
 */
package bike.x.service.data

import lormetra.rs.mpp.firebase.FirestoreMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * For id "ps7" the filter compares against the reference "parkingSpots/ps7".
 */
class ParkingSpotBikesDataService(
    firestoreMPP: FirestoreMPP,
    listenersMPPBin: ListenersMPPBin,
) : BikesDataService(
    firestoreMPP,
    listenersMPPBin,
    { parkingSpot, q -> q.whereField("parkingSpot", isEqualToReference = "parkingSpots/$parkingSpot") }
)
