/*
 * Reads a required eKey string and passKeys list from the backing map.
 */
package bike.x.models.data

data class Key(override val id:String,
               override val map: MutableMap<String,Any?>): LifespanModel(map,"key") {

    val eKey: String by map
    val passKeys: List<String> by map

}
