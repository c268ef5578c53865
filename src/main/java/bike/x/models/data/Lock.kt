package bike.x.models.data

/**
 * [Lock] model for the lock collection.
 *
 * @property [map] the underlying data model
 * @property [uid] the lock's uid, empty when missing
 * @property [macAddress] the lock's MAC address, empty when missing
 * @property [eKeys] the keys stored under "keys"
 */
data class Lock(
    override val id: String,
    override val map: MutableMap<String, Any?>
): LifespanModel(map, "lock") {

    val uid: String by map.withDefault { "" }

    val macAddress: String by map.withDefault { "" }

    /**
     * No default, so reading type throws when the key is absent.
     */
    val type: String by map

    /**
     * Read once at construction, so a missing "keys" entry throws here. Element types are not
     * checked.
     */
    val eKeys: List<Key> = map["keys"] as List<Key>

    // First key that is currently active, or null
    fun firstValidKey() = eKeys.firstOrNull { it.isActive }

}
