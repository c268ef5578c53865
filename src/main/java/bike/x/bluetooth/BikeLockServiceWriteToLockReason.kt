package bike.x.bluetooth

/**
 * Why the last write to the lock was made: a segment of the e-key, or a pass key.
 */
enum class BikeLockServiceWriteToLockReason {
    E_KEY,
    PASS_KEY
}
