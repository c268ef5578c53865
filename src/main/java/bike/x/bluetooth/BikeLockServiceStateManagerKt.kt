package bike.x.bluetooth

import bike.x.models.data.Lock

/**
 * Where the lock service stands. Every phase carries the user's lock, if one is wanted; the lock
 * can be changed in place.
 */
sealed class BikeLockServiceStateManagerState(var lock: Lock?) {

    val hasLock: Boolean
        get() = lock != null

    class IDLE(lock: Lock?) : BikeLockServiceStateManagerState(lock)
    class SCANNING(lock: Lock?) : BikeLockServiceStateManagerState(lock)
    class FOUND_DEVICE(val device: BikeLockServiceStateManagerFoundDevice, lock: Lock?) : BikeLockServiceStateManagerState(lock)
}

/**
 * What the state manager tells onChange after an event it accepted.
 */
sealed class BikeLockServiceStateManagerStateEvent {
    object STATE_CHANGED : BikeLockServiceStateManagerStateEvent()
    object LOCK_STATE_CHANGED : BikeLockServiceStateManagerStateEvent()
    class ERROR(val error: BikeLockServiceStateManagerError) : BikeLockServiceStateManagerStateEvent()
}

/**
 * The state after an event and the notification it gives.
 */
class EventResult(val state: BikeLockServiceStateManagerState, val event: BikeLockServiceStateManagerStateEvent)

/**
 * The preparation step under way and the steps already finished. Ready once every step has
 * finished.
 */
class BikeLockServiceStateManagerPreparingStatus(var state: BikeLockServiceStateManagerPreparingState) {

    private val finishedSteps = mutableSetOf<BikeLockServiceStateManagerPreparingState>()

    fun finished(step: BikeLockServiceStateManagerPreparingState) {
        finishedSteps.add(step)
    }

    fun isReady(): Boolean = finishedSteps.containsAll(BikeLockServiceStateManagerPreparingState.values().toList())
}
