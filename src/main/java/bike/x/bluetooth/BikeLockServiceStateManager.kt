/*
 * Tracks a Bluetooth bike lock session as a state machine covering scanning, a found device, its
 * connection, a multi-step preparation and pass-key writes. Callers pass events to handle, which
 * asks the companion's state function for an EventResult. A non-null result replaces the stored
 * state and is passed to onChange, while null leaves both alone. Transitions either build a new
 * phase object or change the found device's state and preparation status in place and return the
 * same object. The user's lock is carried through phase changes, and only RELEASE_LOCK clears it
 * or CONNECT_USER_LOCK replaces it.
 */
package bike.x.bluetooth

import bike.x.models.data.Lock

/**
 * state starts as IDLE with no lock and is replaced only through handle here; onChange is optional
 * and is called only after an event has been accepted.
 */
class BikeLockServiceStateManager {

    // State.

    var state: BikeLockServiceStateManagerState = BikeLockServiceStateManagerState.IDLE(null)

    // Delegation.

    var onChange: ((BikeLockServiceStateManagerStateEvent) -> Unit)? = null

    // Events.

    fun handle(event: BikeLockServiceStateManagerEvent) {
        // A null result means the event does not fit the current phase, so state is kept and
        // onChange is not called. Some in-place updates still happen before null is returned, such
        // as recording a finished preparation step that does not yet make the device ready.
        state(event, state)?.let { eventResult ->
            this.state = eventResult.state
            // The listener runs after state has been reassigned, so reading state inside onChange
            // sees the new phase.
            this.onChange?.invoke(eventResult.event)
        }
    }

    /**
     * The transition logic is kept as functions of the event and the previous state, so it needs
     * no instance. Results still depend on in-place changes to the previous state's objects.
     */
    companion object {

        private fun resetState(): BikeLockServiceStateManagerState {
            // Drops the lock as well as any device; RELEASE_LOCK is its only user.
            return BikeLockServiceStateManagerState.IDLE(null)
        }

        private fun idleState(state: BikeLockServiceStateManagerState): BikeLockServiceStateManagerState {
            // Keeps the current lock but discards any found device and its progress.
            return BikeLockServiceStateManagerState.IDLE(state.lock)
        }

        private fun scanningState(state: BikeLockServiceStateManagerState): BikeLockServiceStateManagerState {
            return BikeLockServiceStateManagerState.SCANNING(state.lock)
        }

        private fun foundDeviceState(
            device: SolleLorBluetoothPeripheralMPP,
            state: BikeLockServiceStateManagerState,
        ): BikeLockServiceStateManagerState {
            // Wraps the device in a new BikeLockServiceStateManagerFoundDevice on each call, so a
            // repeated FOUND_DEVICE or CONNECT_DEVICE replaces the earlier wrapper and its
            // connection and preparation progress.
            return BikeLockServiceStateManagerState.FOUND_DEVICE(BikeLockServiceStateManagerFoundDevice(device), state.lock)
        }

        private fun foundDeviceStateIfAny(state: BikeLockServiceStateManagerState): BikeLockServiceStateManagerState.FOUND_DEVICE? {
            // Null for IDLE and SCANNING, which is how the device flags reject events that need a
            // found device.
            return state as? BikeLockServiceStateManagerState.FOUND_DEVICE
        }

        private fun preparingStateIfAny(state: BikeLockServiceStateManagerState): BikeLockServiceStateManagerFoundDeviceState.PREPARING? {
            // Null unless the phase is FOUND_DEVICE and its device is mid-preparation. Every
            // IfPossible helper relies on this, so preparation events arriving while the device is
            // CONNECTING, CONNECTED, READY or WRITING_PASS_KEY are ignored.
            return foundDeviceStateIfAny(state)?.let { foundDeviceState ->
                (foundDeviceState.device.state as? BikeLockServiceStateManagerFoundDeviceState.PREPARING)
            }
        }

        private fun flagDevice(
            state: BikeLockServiceStateManagerState,
            deviceState: BikeLockServiceStateManagerFoundDeviceState,
        ): Boolean {
            // Changes the device wrapper inside the current phase object instead of building a new
            // phase, and the caller then returns that same object as the new state. Returns false
            // in IDLE or SCANNING, which the state function turns into a null result.
            return foundDeviceStateIfAny(state)?.let { foundDeviceState ->
                foundDeviceState.device.state = deviceState
                true
            } ?: false
        }

        private fun flagDeviceConnecting(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return flagDevice(state, BikeLockServiceStateManagerFoundDeviceState.CONNECTING)
        }

        private fun flagDeviceConnected(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return flagDevice(state, BikeLockServiceStateManagerFoundDeviceState.CONNECTED)
        }

        private fun flagDeviceEnablingFunctionality(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // A fresh status starts with an empty finished set, so entering PREPARING again
            // restarts preparation from nothing, even if some steps had finished before.
            val status = BikeLockServiceStateManagerPreparingStatus(BikeLockServiceStateManagerPreparingState.ENABLING_DEVICE_FUNCTIONALITY)
            return flagDevice(state, BikeLockServiceStateManagerFoundDeviceState.PREPARING(status))
        }

        private fun flagDeviceWritingPassKey(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // Replaces whatever the device was doing, including a PREPARING state and its finished
            // steps.
            return flagDevice(state, BikeLockServiceStateManagerFoundDeviceState.WRITING_PASS_KEY)
        }

        private fun flagDeviceReady(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // Used both when a pass-key write succeeds and when it fails, so the device leaves
            // WRITING_PASS_KEY either way.
            return flagDevice(state, BikeLockServiceStateManagerFoundDeviceState.READY)
        }

        private fun flagDeviceEnablingFunctionalityIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.state = BikeLockServiceStateManagerPreparingState.ENABLING_DEVICE_FUNCTIONALITY
                true
            } ?: false
        }

        private fun flagDeviceFunctionalityEnabledIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // Records the step as done without checking readiness, so DEVICE_ENABLED_FUNCTIONALITY
            // never moves the device to READY by itself.
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.finished(BikeLockServiceStateManagerPreparingState.ENABLING_DEVICE_FUNCTIONALITY)
                true
            } ?: false
        }

        private fun flagDeviceEnablingStateNotificationsIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // Sets only the step being worked on and leaves the finished set unchanged, so
            // starting a step never counts towards readiness.
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.state = BikeLockServiceStateManagerPreparingState.ENABLING_STATE_NOTIFICATIONS
                true
            } ?: false
        }

        private fun flagDeviceStateNotificationsEnabledIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // Finishing goes into a set, so a repeated completion event counts once.
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.finished(BikeLockServiceStateManagerPreparingState.ENABLING_STATE_NOTIFICATIONS)
                true
            } ?: false
        }

        private fun flagDeviceReadingInitialLockStateIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.state = BikeLockServiceStateManagerPreparingState.READING_INITIAL_STATE
                true
            } ?: false
        }

        private fun flagLockStateReadIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.finished(BikeLockServiceStateManagerPreparingState.READING_INITIAL_STATE)
                true
            } ?: false
        }

        private fun flagDeviceWritingEKeyIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.state = BikeLockServiceStateManagerPreparingState.WRITING_E_KEY
                true
            } ?: false
        }

        private fun flagEKeyWrittenIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            return preparingStateIfAny(state)?.let { preparingState ->
                preparingState.status.finished(BikeLockServiceStateManagerPreparingState.WRITING_E_KEY)
                true
            } ?: false
        }

        private fun flagDeviceReadyFromPreparingStateIfPossible(
            state: BikeLockServiceStateManagerState,
        ): Boolean {
            // Replaces PREPARING with READY only once every preparation step has been recorded as
            // finished, and the status with its finished set is discarded at that point. Example:
            // finished steps are {ENABLING_DEVICE_FUNCTIONALITY, ENABLING_STATE_NOTIFICATIONS}
            // when READING_INITIAL_STATE completes. WRITING_E_KEY is still missing, so this
            // returns false and the device stays PREPARING.
            return preparingStateIfAny(state)?.let { preparingState ->
                if (preparingState.status.isReady()) {
                    // Cannot fail here because preparingStateIfAny has already found a
                    // FOUND_DEVICE phase.
                    flagDevice(state, BikeLockServiceStateManagerFoundDeviceState.READY)
                } else {
                    false
                }
            } ?: false
        }

        /**
         * Maps an event and the previous phase to the next phase plus the notification to send, or
         * to null to ignore the event. Many branches return previousState itself after changing
         * it, so anyone holding the old phase object sees the change too.
         */
        fun state(
            event: BikeLockServiceStateManagerEvent,
            previousState: BikeLockServiceStateManagerState,
        ) : EventResult? {
            return when (event) {

                is BikeLockServiceStateManagerEvent.RESET -> {
                    // Unlike RELEASE_LOCK, a reset keeps the user's lock and clears only the scan
                    // or device.
                    EventResult(
                        idleState(previousState),
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                // Scanning.

                is BikeLockServiceStateManagerEvent.START_SCAN -> {
                    EventResult(
                        scanningState(previousState),
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                is BikeLockServiceStateManagerEvent.STOP_SCAN -> {
                    EventResult(
                        idleState(previousState),
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                is BikeLockServiceStateManagerEvent.SCAN_FAILED -> {
                    // Falls back to IDLE with the lock kept and reports SCANNING_FAILED as an
                    // ERROR event rather than STATE_CHANGED, even though the phase changed.
                    EventResult(
                        idleState(previousState),
                        BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.SCANNING_FAILED)
                    )
                }

                // User lock.

                is BikeLockServiceStateManagerEvent.CONNECT_USER_LOCK -> {
                    // Sets the lock on the current phase object in place, leaving the phase kind
                    // and any device progress as they are.
                    previousState.lock = event.lock
                    EventResult(
                        previousState,
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                is BikeLockServiceStateManagerEvent.RELEASE_LOCK -> {
                    EventResult(
                        resetState(),
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                // Found devices.

                is BikeLockServiceStateManagerEvent.FOUND_DEVICE -> {
                    // Accepted in any phase, including an existing FOUND_DEVICE, whose device and
                    // progress are replaced.
                    EventResult(
                        foundDeviceState(event.device, previousState),
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                // Connect device.

                is BikeLockServiceStateManagerEvent.CONNECT_DEVICE -> {
                    // Builds the found-device phase from the event's device whatever the previous
                    // phase was, then marks it CONNECTING. Any earlier wrapper for the same device
                    // is not reused.
                    val newState = foundDeviceState(event.device, previousState)
                    if (flagDeviceConnecting(newState)) {
                        EventResult(
                            newState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }
                is BikeLockServiceStateManagerEvent.CONNECT_DEVICE_FAILED -> {
                    // A failed connection drops the device and returns to IDLE with the lock kept.
                    EventResult(
                        idleState(previousState),
                        BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.CONNECTING_FAILED)
                    )
                }

                // Device connected.

                is BikeLockServiceStateManagerEvent.DEVICE_CONNECTED -> {
                    // Ignored unless a device has been found. It does not check that the device
                    // was CONNECTING, so it also overwrites PREPARING or READY.
                    if (flagDeviceConnected(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                // Device disconnected.

                is BikeLockServiceStateManagerEvent.DEVICE_DISCONNECTED -> {
                    // Accepted from any phase and always ends in IDLE, discarding the device and
                    // any preparation progress.
                    EventResult(
                        idleState(previousState),
                        BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                    )
                }

                // Enabling device functionality.

                BikeLockServiceStateManagerEvent.DEVICE_ENABLING_FUNCTIONALITY -> {
                    // Starts preparation from any device state. The new status has
                    // ENABLING_DEVICE_FUNCTIONALITY as its current step and nothing finished.
                    if (flagDeviceEnablingFunctionality(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                BikeLockServiceStateManagerEvent.DEVICE_ENABLED_FUNCTIONALITY -> {
                    if (flagDeviceFunctionalityEnabledIfPossible(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                BikeLockServiceStateManagerEvent.DEVICE_ENABLING_FUNCTIONALITY_FAILED -> {
                    // Preparation failures keep the phase, and the device stays in PREPARING with
                    // its finished steps untouched. Only the error is reported.
                    EventResult(
                        previousState,
                        BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.PREPARING_FAILED)
                    )
                }

                // Enabling state notifications.

                BikeLockServiceStateManagerEvent.DEVICE_ENABLING_STATE_NOTIFICATIONS -> {
                    if (flagDeviceEnablingStateNotificationsIfPossible(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                BikeLockServiceStateManagerEvent.DEVICE_ENABLED_STATE_NOTIFICATIONS -> {
                    // The step is recorded first and readiness is checked second. If other steps
                    // are still missing, the event returns null with no notification, even though
                    // the step now counts as finished.
                    if (flagDeviceStateNotificationsEnabledIfPossible(previousState)) {
                        if (flagDeviceReadyFromPreparingStateIfPossible(previousState)) {
                            EventResult(
                                previousState,
                                BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                BikeLockServiceStateManagerEvent.DEVICE_ENABLING_STATE_NOTIFICATIONS_FAILED -> {
                    EventResult(
                        previousState,
                        BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.PREPARING_FAILED)
                    )
                }

                // Read initial state.

                is BikeLockServiceStateManagerEvent.DEVICE_READING_INITIAL_STATE -> {
                    if (flagDeviceReadingInitialLockStateIfPossible(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                is BikeLockServiceStateManagerEvent.DEVICE_READ_INITIAL_STATE -> {
                    if (flagLockStateReadIfPossible(previousState)) {
                        // Same pattern as notifications: the read is recorded, then the device
                        // moves to READY only if this was the last missing step.
                        if (flagDeviceReadyFromPreparingStateIfPossible(previousState)) {
                            EventResult(
                                previousState,
                                BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                is BikeLockServiceStateManagerEvent.DEVICE_READING_INITIAL_STATE_FAILED -> {
                    EventResult(
                        previousState,
                        BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.PREPARING_FAILED)
                    )
                }

                // Write e key.

                is BikeLockServiceStateManagerEvent.DEVICE_WRITING_E_KEY -> {
                    if (flagDeviceWritingEKeyIfPossible(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                is BikeLockServiceStateManagerEvent.DEVICE_WROTE_E_KEY -> {
                    if (flagEKeyWrittenIfPossible(previousState)) {
                        // Recording the e key is kept even when the null branch is taken because
                        // other steps are still unfinished.
                        if (flagDeviceReadyFromPreparingStateIfPossible(previousState)) {
                            EventResult(
                                previousState,
                                BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                BikeLockServiceStateManagerEvent.WRITE_E_KEY_FAILED -> {
                    EventResult(
                        previousState,
                        BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.PREPARING_FAILED)
                    )
                }

                // Functionality.

                BikeLockServiceStateManagerEvent.STATE_READ -> {
                    // Lock state reads are passed on without touching the phase and are accepted
                    // in every phase, including IDLE.
                    EventResult(
                        previousState,
                        BikeLockServiceStateManagerStateEvent.LOCK_STATE_CHANGED
                    )
                }

                is BikeLockServiceStateManagerEvent.WRITE_PASS_KEY -> {
                    // Needs a found device, but moves it to WRITING_PASS_KEY from any device
                    // state, not only READY.
                    if (flagDeviceWritingPassKey(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }

                is BikeLockServiceStateManagerEvent.WRITE_PASS_KEY_FAILED -> {
                    // A failed write returns the device to READY before the error is reported.
                    // Without a found device the failure is ignored and no error is sent.
                    if (flagDeviceReady(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.ERROR(BikeLockServiceStateManagerError.WRITING_PASS_KEY_FAILED)
                        )
                    } else {
                        null
                    }
                }

                is BikeLockServiceStateManagerEvent.WRITE_PASS_KEY_FINISHED -> {
                    if (flagDeviceReady(previousState)) {
                        EventResult(
                            previousState,
                            BikeLockServiceStateManagerStateEvent.STATE_CHANGED
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }
}

/**
 * Where the lock service stands. Every phase carries the user's lock, if one is wanted; the lock
 * can be changed in place.
 */
sealed class BikeLockServiceStateManagerState(var lock: Lock?) {

    /**
     * Reflects the current lock, which CONNECT_USER_LOCK may change in place on the same phase
     * object.
     */
    val hasLock: Boolean
        get() = lock != null

    class IDLE(lock: Lock?) : BikeLockServiceStateManagerState(lock)
    class SCANNING(lock: Lock?) : BikeLockServiceStateManagerState(lock)
    /**
     * Only this phase carries a device, and the wrapper's state field is changed in place by the
     * flag helpers.
     */
    class FOUND_DEVICE(val device: BikeLockServiceStateManagerFoundDevice, lock: Lock?) : BikeLockServiceStateManagerState(lock)
}

/**
 * What the state manager tells onChange after an event it accepted.
 */
sealed class BikeLockServiceStateManagerStateEvent {
    object STATE_CHANGED : BikeLockServiceStateManagerStateEvent()
    /**
     * Sent only for STATE_READ, with the phase unchanged.
     */
    object LOCK_STATE_CHANGED : BikeLockServiceStateManagerStateEvent()
    /**
     * Replaces STATE_CHANGED as the notification even when the phase has moved to IDLE, as it does
     * for scan and connect failures.
     */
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

    /**
     * Holds completed steps only. The current step in state is not counted until finished is
     * called for it.
     */
    private val finishedSteps = mutableSetOf<BikeLockServiceStateManagerPreparingState>()

    fun finished(step: BikeLockServiceStateManagerPreparingState) {
        finishedSteps.add(step)
    }

    /**
     * Compares against every constant of the enum, so readiness also waits on any constant the
     * state function never marks finished. Example: with three of the four steps used here
     * finished, the result stays false until WRITING_E_KEY or whichever step is missing is
     * recorded.
     */
    fun isReady(): Boolean = finishedSteps.containsAll(BikeLockServiceStateManagerPreparingState.values().toList())
}
