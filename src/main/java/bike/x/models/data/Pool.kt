package bike.x.models.data

/**
 * Pool contains [ParkingSpot] data
 *
 * @property [map] the underlying data model
 * @property [id] the pool's id
 */
data class Pool(
        override val id: String,
        override val map: MutableMap<String, Any?>
): LifespanModel(map, "pool")  {

    /**
     * No defaults, so reading either property throws when its key is absent.
     */
    val name: String by map

    val parkingSpots_: List<ParkingSpot> by map

}
