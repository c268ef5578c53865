/*
 * Whether a pass key is being written to lock or unlock.
 */
package bike.x.bluetooth.service

enum class BikeLockServiceWritePassKeyIntention {
    LOCK, UNLOCK
}
