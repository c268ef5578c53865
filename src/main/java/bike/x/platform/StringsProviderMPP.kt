/*
 * Declares a lookup that returns a non-null string for a key.
 */
package bike.x.platform

interface StringsProviderMPP {

    fun getString(key: String): String
}
