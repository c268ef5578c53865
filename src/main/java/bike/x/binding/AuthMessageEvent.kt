package bike.x.binding

open class AuthMessageEvent(private val message: String) {
    /**
     * Becomes true on the first getMessageIfNotDisplayed call, so later calls return null;
     * peekContent ignores it.
     */
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getMessageIfNotDisplayed(): String? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            message
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): String = message
}
