package bike.x.models.data

/**
 * Manages [ParkingSpot] data
 *
 * @property [id] the parking spot's id
 * @property [map] Data backing the model
 *
 */

data class ParkingSpot(
    override val id: String,
    override val map: MutableMap<String, Any?>
): LifespanModel(map, "parkingSpot") {

    val name: String by map.withDefault { "" }
    val address: String by map.withDefault { "" }
    /**
     * Built at construction, so a missing "location" entry throws immediately.
     */
    val location: Location = Location(map["location"] as Map<String, Any?>)
    val descriptionText: String by map.withDefault { "" }
    val bikes_: List<Bike> by map
    val reservations_: List<Reservation> by map

    /**
     * Bikes not covered by reservations, floored at zero: 3 bikes with 5 reservations give 0, not
     * -2.
     */
    val bikesCount: Int
        get() = Math.max(0, bikes_.size - reservations_.size)

    val bikesCountText: String
        get() = bikesCount.toString()
}
