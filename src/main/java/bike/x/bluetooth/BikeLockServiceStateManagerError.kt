package bike.x.bluetooth

/**
 * Errors which can occur while handling a Bluetooth bike lock
 */
enum class BikeLockServiceStateManagerError {

    /**
     * Each value names the lock-handling phase in which a failure occurred.
     */
    SCANNING_FAILED,
    CONNECTING_FAILED,
    PREPARING_FAILED,
    WRITING_PASS_KEY_FAILED
}
