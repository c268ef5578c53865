/*
 * Steps through the dash-separated parts of an e-key in order: check hasMore, read next, then
 * advance.
 */
package bike.x.locks.axa.ekey

internal class SolleLorAxaEKeyCounterMPP(private val components: List<String>) {
    constructor(segmentedEKey: String) : this(segmentedEKey.split("-"))
    private var currentIndex: Int = 0

    val hasMore: Boolean
        get() = components.indices.contains(currentIndex)

    /**
     * Throws once hasMore is false.
     */
    fun next() = components[currentIndex]

    fun advance() {
        currentIndex++
    }
}
