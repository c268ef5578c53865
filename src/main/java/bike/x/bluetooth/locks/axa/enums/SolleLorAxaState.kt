package bike.x.bluetooth.locks.axa.enums

/**
 * Values are the raw status bytes; keep them in step with SolleLorAxaStateHelper, which matches the
 * bytes itself.
 */
enum class SolleLorAxaState(val value: Int) {
    LOCK_OPEN_STATUS(0),
    LOCK_UNSECURED_OPEN_STATUS(8),
    LOCK_WEAK_CLOSED_STATUS(9),
    LOCK_STRONG_CLOSED_STATUS(1),
    LOCK_ERROR_STATUS(255)
}
