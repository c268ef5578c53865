/*
 * Declares the map operations: user centering, ready notification and zooming to parking spots.
 */
package bike.x.service

import bike.x.models.data.ParkingSpot

interface MapService {
  fun centerOnUserLocation()
  fun onReady(ready: () -> Unit)
  fun zoomOnParkingSpots(parkingSpots: List<ParkingSpot>)
}
