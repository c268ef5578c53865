/*
 * Chains delete, set and update steps keyed by an id string. commit then reports the outcome
 * through one of two callbacks.
 */
package lormetra.rs.mpp.firebase

interface BatchMPP {
    fun delete(id: String) : BatchMPP
    fun set(id: String, data: Map<String, Any?>) : BatchMPP
    fun update(id: String, data: Map<String, Any?>) : BatchMPP
    fun commit(success: () -> Unit, failure: (Exception) -> Unit)
}
