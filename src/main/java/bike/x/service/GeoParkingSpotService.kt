/*
 * Declares a watch on one parking spot that reports inside-or-outside changes and returns a
 * listener registration.
 */
package bike.x.service

import bike.x.models.data.ParkingSpot

import lormetra.rs.mpp.firebase.ListenerRegistrationMPP

interface GeoParkingSpotService {
  fun onInOrOutsideOfParkingSpot(
    parkingSpot: ParkingSpot,
    callback: (parkingSpot: ParkingSpot, isInside: Boolean) -> Unit
  ): ListenerRegistrationMPP
}
