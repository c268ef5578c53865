/*
 * Connects a bluetooth lock service to an app service. It registers itself as the lock service's
 * delegate and keeps copies of the connection state and the lock state in fields. Callers can
 * register one pending wait for a service state and one for a lock state; each callback fires
 * once, when the delegate reports the awaited state. Subclasses override the on…Change hooks and
 * call initLockState() from init so the starting states reach those hooks. Any app state other
 * than USER_LOCK cancels both pending waits.
 */
package bike.x.service.app

import bike.x.bluetooth.service.BikeLockService
import bike.x.bluetooth.service.BikeLockServiceDelegate
import bike.x.bluetooth.service.BikeLockServiceError
import bike.x.bluetooth.service.BikeLockServiceState
import bike.x.bluetooth.service.BikeLockState

open class LockAppService<S>(
        val bikeLockService: BikeLockService,
        initialState: S
) : BaseAppService<S>(initialState), BikeLockServiceDelegate {

    /**
     * Bluetooth bikeLock service state.
     */
    var bikeLockServiceState: BikeLockServiceState

    /**
     * Physical lock state.
     */
    var lockState: BikeLockState

    init {
        // From here on, every change the lock service reports arrives in the delegate overrides
        // below.
        bikeLockService.delegate = this
        bikeLockServiceState = bikeLockService.state
        lockState = bikeLockService.lockState

        // Both waits are dropped here without invoking their callbacks.
        onAppStateChange { s ->
            if (s != JourneyServiceState.USER_LOCK) {
                if (waitingForLockState != null)
                    println("INFO: clear waiting for lock state $waitingForLockState because appState changed")
                waitingForLockState = null
                waitingForServiceState = null
                lockStateCallback = null
                serviceStateCallback = null
            }
        }
    }

    /**
     * View logic initalization of the lockState.
     */
    protected fun initLockState() {
        // Set before the hooks run, so checkWarning inside them stays silent.
        lockInitCalled = true

        onBikeLockServiceStateChange()
        onLockStateChange()
    }

    private var lockInitCalled = false

    /**
     * Overwitten function can get initial lockState and changed lockState.
     */
    open fun onBikeLockServiceStateChange() = checkWarning()
    open fun onLockStateChange() = checkWarning()

    /**
     * Stores the new state, runs the hook, and fires the pending service callback if this is the
     * awaited state. The log line prints the previous state, because the field is assigned after
     * it.
     */
    override fun bikeLockServiceDidChangeState(bikeLockService: BikeLockService, state: BikeLockServiceState) {
        // The callback and target are read before the hook runs, so these captured values decide
        // whether a callback fires.
        val callback = serviceStateCallback
        val waitingfor = waitingForServiceState
        println("INFO: BikeLockServicestate: $bikeLockServiceState ," +
                " waiting for $waitingfor " +
                "(appServiceState: $serviceState), lockState: $lockState)")
        bikeLockServiceState = state

        onBikeLockServiceStateChange()

        if (waitingfor == state) {
            waitingForServiceState = null
            serviceStateCallback = null
            // A matched service state also cancels any pending lock wait, and that wait's callback
            // never runs.
            if (waitingForLockState != null)
                println("INFO: clear waiting for lock state $waitingForLockState because appState changed")
            waitingForLockState = null
            lockStateCallback = null
            // The fields are cleared before the call, so the callback can register a new wait
            // without hitting the "multiple states" exception.
            callback?.invoke()
        }
    }

    private fun checkWarning() {
        if (!lockInitCalled) {
            println ("WARN: Extending class should call initLockState() from init{} block. This garantuees the initial lock state is processed when classes extend the on**Change() methods")
        }
    }

    private var lockStateCallback: (() -> Unit)? = null
    private var waitingForLockState: BikeLockState? = null
    /**
     * If the lock service already reports successState, the callback runs at once and nothing is
     * stored. Calling this while a lock wait is pending throws.
     */
    fun waitForLockStateAndCallBackUnlessUserCancelsOrLockDisconnectsOrPermanentAppstateChange(successState: BikeLockState, callback: () -> Unit) {
        println("INFO: Waiting for $successState, current lockState: $lockState")
        if (waitingForLockState != null) throw RuntimeException("Can not wait for multiple states")
        // This reads the live lock service rather than the lockState field.
        if (bikeLockService.lockState == successState) callback()
        else {
            waitingForLockState = successState
            lockStateCallback = callback
        }
    }

    /**
     * Stores the new lock state and runs the hook. A match fires the lock callback and clears both
     * waits. A different new state cancels only the lock wait.
     */
    override fun bikeLockServiceDidChangeLockState(bikeLockService: BikeLockService, lockState: BikeLockState) {
        val oldState = this.lockState
        this.lockState = lockState
        val waitingfor = waitingForLockState
        val callback = lockStateCallback

        println("INFO: Lockstate: $lockState , " +
                "waiting for $waitingfor " +
                "(bikeLockServiceState: $bikeLockServiceState, appServiceState: $serviceState)")

        onLockStateChange()

        if (waitingfor == lockState) {
            waitingForServiceState = null
            waitingForLockState = null
            lockStateCallback = null
            serviceStateCallback = null
            println("DEBUG: doing call back because was waiting for $lockState")
            callback?.invoke()
        } else if (oldState != lockState) {
            if (waitingForLockState != null)
                println("INFO: clear waiting for lock state because of new other lock state $waitingfor")
            waitingForLockState = null
            lockStateCallback = null
        }
    }

    override fun bikeLockServiceDidEncounterError(bikeLockService: BikeLockService, error: BikeLockServiceError) {
        // Errors are ignored here.
    }

    private var serviceStateCallback: (() -> Unit)? = null
    private var waitingForServiceState: BikeLockServiceState? = null
    /**
     * Works like the lock wait, and also warns when initLockState was not called. Unrelated
     * service states leave this wait pending; it ends on a match, on a matched lock state, or on
     * an app state other than USER_LOCK.
     */
    fun waitForServiceStateAndCallbackOrPermanentAppStateChange(successState: BikeLockServiceState, callback: () -> Unit) {
        println("INFO: Waiting for $successState, current bikeLockServiceState: $bikeLockServiceState")
        checkWarning()
        if (waitingForServiceState != null) throw RuntimeException("Can not wait for multiple states")
        if (bikeLockService.state == successState) callback()
        else {
            waitingForServiceState = successState
            serviceStateCallback = callback
        }
    }
}
