/*
 * Drives a Bluetooth bike lock from scanning to pass-key writes by turning manager, peripheral and
 * timer callbacks into events that all go through a single dispatcher, handle. Each event is first
 * checked against the state manager's current detailed state. Accepted events advance the state
 * manager, which reports back through onChange so that the public state and lockState are
 * recomputed, delegates are told and analytics are logged. The normal path is: find a matching
 * device, connect, enable functionality, enable state notifications, read the initial state, write
 * the e-key segment by segment, then write pass keys for lock and unlock. Failures and timeouts
 * either cancel the connection or stop scanning, then fall back to handleReset, which starts
 * scanning again.
 */
package bike.x.bluetooth.service

import bike.x.bluetooth.BikeLockServiceHelperMPP
import bike.x.bluetooth.BikeLockServiceStateManager
import bike.x.bluetooth.BikeLockServiceStateManagerEvent
import bike.x.bluetooth.BikeLockServiceStateManagerFoundDeviceState
import bike.x.bluetooth.BikeLockServiceStateManagerState
import bike.x.bluetooth.BikeLockServiceStateManagerStateEvent
import bike.x.bluetooth.BikeLockServiceWriteToLockReason
import bike.x.bluetooth.SolleLorBluetoothManagerDelegateMPP
import bike.x.bluetooth.SolleLorBluetoothManagerMPP
import bike.x.bluetooth.SolleLorBluetoothPeripheralDelegateMPP
import bike.x.bluetooth.SolleLorBluetoothPeripheralMPP
import bike.x.bluetooth.locks.axa.controllers.SolleLorAxaLockControllerMPP
import bike.x.bluetooth.locks.axa.controllers.SolleLorAxaStateControllerMPP
import bike.x.locks.axa.ekey.SolleLorAxaEKeyCounterMPP
import bike.x.models.data.Lock
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance

import com.dranoren.mpp.bluetooth.BluetoothCentralManagerMPP
import com.dranoren.mpp.bluetooth.BluetoothCentralManagerStateMPP
import com.dranoren.mpp.utils.hexStringToByteArray

/**
 * Every callback interface is implemented by this one object, so manager, peripheral and timer
 * replies all end up in handle and pass through the same state gate.
 */
internal class BikeLockServiceImpl : BikeLockService, SolleLorBluetoothManagerDelegateMPP, SolleLorBluetoothPeripheralDelegateMPP, BikeLockServiceTimeoutControllerDelegate {

    /**
     * While this is null, states and errors are still computed and logged, but no one is told.
     */
    override var delegate: BikeLockServiceDelegate? = null

    /**
     * Set only from stateManager.state through BikeLockServiceHelperMPP. It keeps SEARCHING_BIKES
     * until the first state event maps it to something else.
     */
    override var state: BikeLockServiceState = BikeLockServiceState.SEARCHING_BIKES

    /**
     * Derived the same way as state, and it starts at UNREACHABLE.
     */
    override var lockState: BikeLockState = BikeLockState.UNREACHABLE

    // The peripheral of the currently found device, if any
    private val axaLock: SolleLorBluetoothPeripheralMPP?
        get() = (stateManager.state as? BikeLockServiceStateManagerState.FOUND_DEVICE)?.device?.peripheral
    /**
     * Both controllers are re-resolved through axaLock on every access. They are null whenever the
     * state manager is not in FOUND_DEVICE, and code that needs them then returns early or writes
     * nothing.
     */
    private val lockController: SolleLorAxaLockControllerMPP? get() = axaLock?.lockController
    private val stateController: SolleLorAxaStateControllerMPP? get() = axaLock?.stateController

    /**
     * Holds the detailed state. The taken lock, the found device and its sub-state, which most
     * handlers read, all come from here.
     */
    private val stateManager = BikeLockServiceStateManager()
    /**
     * Raises the scan, finding and readiness timeouts that come back through the
     * bikeLockServiceTimeoutController callbacks below.
     */
    private val timeoutController = BikeLockServiceTimeoutController()
    private var solleLorBluetoothManager: SolleLorBluetoothManagerMPP
    /**
     * Supplies the e-key, pass keys and the written flags, and is told when each write is
     * confirmed.
     */
    val eKeyService: BluetoothEKeyService
    /**
     * Null until a lock is taken, and replaced by handleConnectUserLock for each new lock.
     */
    private var eKeyCounter: SolleLorAxaEKeyCounterMPP? = null

    private var cachedDetailedState: BikeLockServiceStateManagerState = stateManager.state

    /**
     * The order matters: the manager delegate, onChange and the timer delegate are all wired
     * before START, so that the first reset and scan report back to this object.
     */
    constructor(manager: BluetoothCentralManagerMPP, eKeyService: BluetoothEKeyService) {
        this.eKeyService = eKeyService
        solleLorBluetoothManager = SolleLorBluetoothManagerMPP(manager).apply { delegate = this@BikeLockServiceImpl }
        stateManager.onChange = { stateEvent ->
            handleStateManagerEvent(stateEvent)
        }
        timeoutController.delegate = this
        // START is gated like any other event. If it is accepted, handleReset resets everything
        // and tries to start the first scan.
        handle(BikeLockServiceEventMPP.START)
    }

    /**
     * Runs for every change the state manager reports through onChange.
     */
    private fun handleStateManagerEvent(event: BikeLockServiceStateManagerStateEvent) {
        when (event) {
            is BikeLockServiceStateManagerStateEvent.STATE_CHANGED -> {
                // Each update notifies the delegate only when the mapped value actually differs
                // from the stored one.
                updateStateIfNeeded()
                updateLockStateIfNeeded()
                // Analytics are logged on every state change, even when neither public value
                // changed.
                val analyticsParameter = BluetoothLockServiceLogger.bluetoothData(stateManager.state, state, lockState)
                val analyticsEvent = AnalyticsEvent.BluetoothStateChange(analyticsParameter)
                Instance.get().analyticsService.log(analyticsEvent)
            }

            is BikeLockServiceStateManagerStateEvent.LOCK_STATE_CHANGED -> {
                // Handled the same way as STATE_CHANGED. Only the analytics event type differs.
                updateStateIfNeeded()
                updateLockStateIfNeeded()
                val analyticsParameter = BluetoothLockServiceLogger.bluetoothData(stateManager.state, state, lockState)
                val analyticsEvent = AnalyticsEvent.BluetoothLockStateChange(analyticsParameter)
                Instance.get().analyticsService.log(analyticsEvent)
            }

            is BikeLockServiceStateManagerStateEvent.ERROR -> {
                // The local val shadows the property, which is why the assignments below use
                // this.state.
                val state = stateManager.state
                // Unlike the other branches, both public values are overwritten directly, and no
                // change callbacks fire. The delegate hears only the mapped error below.
                this.state = BikeLockServiceHelperMPP.bikeLockServiceState(state)
                lockState = BikeLockServiceHelperMPP.bikeLockState(state)
                val analyticsParameter = BluetoothLockServiceLogger.bluetoothData(stateManager.state, this.state, lockState)
                val error = AnalyticsParameter.BluetoothStateError(event.error)
                val analyticsEvent = AnalyticsEvent.BluetoothStateError(analyticsParameter, error)
                Instance.get().analyticsService.log(analyticsEvent)

                val serviceError = BikeLockServiceHelperMPP.bikeLockServiceError(event.error)
                delegate?.bikeLockServiceDidEncounterError(this, serviceError)
            }
        }
    }

    /**
     * Maps the detailed state to the public state and reports it only on an actual change.
     */
    private fun updateStateIfNeeded() {
        val newState = BikeLockServiceHelperMPP.bikeLockServiceState(stateManager.state)
        if (this.state != newState) {
            this.state = newState
            delegate?.bikeLockServiceDidChangeState(this, newState)
        }
    }

    /**
     * The lock-state counterpart of updateStateIfNeeded.
     */
    private fun updateLockStateIfNeeded() {
        val newLockState = BikeLockServiceHelperMPP.bikeLockState(stateManager.state)
        if (this.lockState != newLockState) {
            this.lockState = newLockState
            delegate?.bikeLockServiceDidChangeLockState(this, newLockState)
        }
    }

    /**
     * The Boolean from handle is dropped, so a request that the current state rejects has no
     * visible effect.
     */
    override fun takeLock(lock: Lock) {
        handle(BikeLockServiceEventMPP.CONNECT_USER_LOCK(lock))
    }

    override fun releaseLock() {
        handle(BikeLockServiceEventMPP.RELEASE_LOCK)
    }

    /**
     * Both lock and unlock return handle's result: false when the current state rejects the write.
     * The intention travels in the event. The WRITE_PASS_KEY branch below writes the current pass
     * key without reading the intention.
     */
    override fun lock() = handle(BikeLockServiceEventMPP.WRITE_PASS_KEY(BikeLockServiceWritePassKeyIntention.LOCK))

    override fun unlock() = handle(BikeLockServiceEventMPP.WRITE_PASS_KEY(BikeLockServiceWritePassKeyIntention.UNLOCK))

    /**
     * Returns false only when canHandleEvent rejects the event. Every accepted event returns true,
     * including branches that stop early because no controller is available.
     */
    private fun handle(event: BikeLockServiceEventMPP): Boolean {
        println("INFO: BLS trying to handle $event")
        if (!BikeLockServiceHelperMPP.canHandleEvent(event, stateManager.state)) return false

        when (event) {
            BikeLockServiceEventMPP.START -> handleReset()

            BikeLockServiceEventMPP.WANTS_TO_START_SCAN -> handleWantsToStartScan()

            BikeLockServiceEventMPP.FINDING_DEVICE_TIMED_OUT -> handleFindDeviceTimedOut()

            BikeLockServiceEventMPP.PREPARING_LOCK_TIMED_OUT -> handlePreparingLockTimedOut()

            is BikeLockServiceEventMPP.CENTRAL_MANAGER_STATE_CHANGE -> {
                // Only DISABLED is acted on. Every other central state is ignored.
                when (event.centralState) {
                    BluetoothCentralManagerStateMPP.DISABLED -> {
                        // Any open connection is cancelled before the reset, so the reset does not
                        // leave a peripheral connected.
                        disconnectDeviceIfAny()
                        handleReset()
                    }

                    else -> {
                    }
                }
            }

            is BikeLockServiceEventMPP.DID_SCAN_DEVICE -> handleDidScanDevice(event.device)

            // The failure is recorded first, then scanning is stopped, and then the reset tries a
            // fresh scan.
            BikeLockServiceEventMPP.SCAN_FAILED -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.SCAN_FAILED)
                solleLorBluetoothManager.stopScan()
                handleReset()
            }

            is BikeLockServiceEventMPP.CONNECT_USER_LOCK -> handleConnectUserLock(event.lock)

            is BikeLockServiceEventMPP.DEVICE_CONNECTED -> {
                // The connection is recorded, then functionality is requested, then enabling is
                // recorded. The outcome arrives later through
                // solleLorBluetoothPeripheralDidEnableFunctionality.
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_CONNECTED(event.device))
                event.device.enableFunctionality()
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_ENABLING_FUNCTIONALITY)
            }

            is BikeLockServiceEventMPP.CONNECT_DEVICE_FAILED -> {
                // No cancelPeripheralConnection here. The reset alone returns to scanning.
                stateManager.handle(BikeLockServiceStateManagerEvent.CONNECT_DEVICE_FAILED)
                handleReset()
            }

            is BikeLockServiceEventMPP.DEVICE_DISCONNECTED,
            is BikeLockServiceEventMPP.DISCONNECT_DEVICE_FAILED -> {
                // A clean disconnect and a failed disconnect are handled alike: both end in a
                // reset and a new scan.
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_DISCONNECTED)
                handleReset()
            }

            BikeLockServiceEventMPP.RELEASE_LOCK -> {
                handleReleaseLock()
            }

            is BikeLockServiceEventMPP.DEVICE_ENABLED_FUNCTIONALITY -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_ENABLED_FUNCTIONALITY)
                // With no found device there is no controller, and the event still counts as
                // handled.
                val stateController = stateController ?: return true
                // The reply comes through solleLorBluetoothPeripheralDidUpdateStateNotifications.
                stateController.notify(true)
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_ENABLING_STATE_NOTIFICATIONS)
            }

            is BikeLockServiceEventMPP.DEVICE_FAILED_TO_ENABLE_FUNCTIONALITY -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_ENABLING_FUNCTIONALITY_FAILED)
                // Cancels the connection to this peripheral, then resets.
                handleResetDevice(event.device)
            }

            is BikeLockServiceEventMPP.STATE_NOTIFICATIONS_ENABLED -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_ENABLED_STATE_NOTIFICATIONS)
                val stateController = stateController ?: return true
                // The reply arrives as a lock-state update, which is turned into STATE_READ or
                // STATE_READ_FAILED.
                stateController.read()
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_READING_INITIAL_STATE)
            }

            is BikeLockServiceEventMPP.STATE_NOTIFICATIONS_FAILED_TO_ENABLE -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_ENABLING_STATE_NOTIFICATIONS_FAILED)
                handleResetDevice(event.device)
            }

            is BikeLockServiceEventMPP.STATE_READ -> {
                // STATE_READ covers both the initial read during preparation and later updates.
                // handleStateRead uses the device sub-state to tell them apart.
                handleStateRead()
            }

            is BikeLockServiceEventMPP.STATE_READ_FAILED -> {
                handleStateReadFailed()
            }

            is BikeLockServiceEventMPP.WRITE_PASS_KEY -> {
                // Null means eKeyService has no pass key left to give.
                val passKey = eKeyService.passKey
                if (passKey != null) {
                    // The write is sent before it is recorded. Its result comes back through
                    // solleLorBluetoothPeripheralDidWriteToLock.
                    writeToLock(passKey)
                    stateManager.handle(BikeLockServiceStateManagerEvent.WRITE_PASS_KEY)
                } else {
                    // On this path the connection is kept. Only a failure is recorded, with no
                    // reset.
                    print("Out of pass keys")
                    stateManager.handle(BikeLockServiceStateManagerEvent.WRITE_PASS_KEY_FAILED)
                }
            }

            is BikeLockServiceEventMPP.WRITE_DATA_TO_LOCK_FINISHED -> {
                handleWriteDataToLockFinished()
            }

            is BikeLockServiceEventMPP.WRITE_DATA_TO_LOCK_FAILED -> {
                handleWriteDataToLockFailed(event.device)
            }
        }
        return true
    }

    /**
     * The lock is given to eKeyService before eKey is read. A fresh counter replaces any
     * previous one, so e-key writing restarts for each taken lock. A device already in the manager
     * cache connects at once; otherwise the connection waits until a scan reports a matching
     * device.
     */
    private fun handleConnectUserLock(lock: Lock) {
        // The lock is recorded first, because handleDidScanDevice reads it from stateManager.state
        // to match scanned devices.
        stateManager.handle(BikeLockServiceStateManagerEvent.CONNECT_USER_LOCK(lock))
        println("INFO: BLS setting lock $lock")
        eKeyService.setLock(lock)

        val eKey = eKeyService.eKey
        eKeyCounter = SolleLorAxaEKeyCounterMPP(eKey)

        // Matching uses the lock's uid and macAddress through the helper, the same test that
        // handleDidScanDevice applies.
        deviceForLock(BikeLockServiceLock(lock.uid, lock.macAddress))?.let {
            handleConnectDevice(it)
        }
    }

    private fun handleDidScanDevice(device: SolleLorBluetoothPeripheralMPP) {
        // Scan results are ignored until a lock has been taken, and so is any device that does not
        // match it.
        val lock = stateManager.state.lock ?: return
        if (!BikeLockServiceHelperMPP.isSolleLorBluetoothPeripheralEqualTo(device, BikeLockServiceLock(lock.uid, lock.macAddress)))
            return
        handleConnectDevice(device)
    }

    /**
     * Scanning stops, the found device is recorded, and the timer is told, all before the connect
     * attempt, so a failed attempt still leaves the reset to restart everything.
     */
    private fun handleConnectDevice(device: SolleLorBluetoothPeripheralMPP) {
        solleLorBluetoothManager.stopScan()
        stateManager.handle(BikeLockServiceStateManagerEvent.FOUND_DEVICE(device))
        timeoutController.handle(BikeLockServiceTimeoutControllerEvent.FOUND_DEVICE)
        // If connect returns false, the code goes straight back to scanning through handleReset.
        if (solleLorBluetoothManager.connect(device)) {
            // Peripheral callbacks reach this object only once connect has been accepted.
            device.delegate = this
            stateManager.handle(BikeLockServiceStateManagerEvent.CONNECT_DEVICE(device))
        } else {
            handleReset()
        }
    }

    /**
     * Outside FOUND_DEVICE the read is ignored. PREPARING means this was the initial read, READY
     * means a later update, and any other sub-state is ignored.
     */
    private fun handleStateRead() {
        val foundDeviceState = stateManager.state as? BikeLockServiceStateManagerState.FOUND_DEVICE ?: return
        when (foundDeviceState.device.state) {
            is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_READ_INITIAL_STATE)
                // A successful initial read is what starts e-key writing.
                handleWritingEKey()
            }

            is BikeLockServiceStateManagerFoundDeviceState.READY -> {
                // In READY the read is only recorded. Any resulting lockState change comes back
                // through onChange.
                stateManager.handle(BikeLockServiceStateManagerEvent.STATE_READ)
            }

            else -> {
            }
        }
    }

    /**
     * A failed read drops the connection both while PREPARING and when READY. Only PREPARING
     * records a failure event first.
     */
    private fun handleStateReadFailed() {
        val foundDeviceState = stateManager.state as? BikeLockServiceStateManagerState.FOUND_DEVICE ?: return
        val deviceState = foundDeviceState.device.state
        when (deviceState) {
            is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> {
                stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_READING_INITIAL_STATE_FAILED)
                handleResetDevice(foundDeviceState.device.peripheral)
            }

            is BikeLockServiceStateManagerFoundDeviceState.READY -> handleResetDevice(foundDeviceState.device.peripheral)

            else -> {
            }
        }
    }

    /**
     * Cancels any connection, records the release, then resets, so scanning resumes with no lock
     * taken.
     */
    private fun handleReleaseLock() {
        disconnectDeviceIfAny()
        stateManager.handle(BikeLockServiceStateManagerEvent.RELEASE_LOCK)
        handleReset()
    }

    /**
     * A key that eKeyService reports as already written skips the counter entirely, and the timer
     * is told the device is ready. Without a counter, from no taken lock, nothing happens.
     */
    private fun handleWritingEKey() {
        if (eKeyService.isKeyWritten()) {
            stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_WROTE_E_KEY)
            timeoutController.handle(BikeLockServiceTimeoutControllerEvent.DEVICE_READY)
        } else {
            val eKeyCounter = eKeyCounter ?: return
            handleEKeyCounter(eKeyCounter)
        }
    }

    /**
     * One e-key segment is written per round, and the counter advances only after the lock confirms
     * the write. For example, a counter holding three segments runs three write/finish rounds, then
     * marks the e-key as written and tells the timer the device is ready.
     */
    private fun handleEKeyCounter(eKeyCounter: SolleLorAxaEKeyCounterMPP) {
        if (eKeyCounter.hasMore) {
            writeToLock(eKeyCounter.next())
            stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_WRITING_E_KEY)
        } else {
            eKeyService.didWriteEKey()
            stateManager.handle(BikeLockServiceStateManagerEvent.DEVICE_WROTE_E_KEY)
            timeoutController.handle(BikeLockServiceTimeoutControllerEvent.DEVICE_READY)
        }
    }

    /**
     * The pending write's reason is derived from the state. Null means no write was expected, and
     * the callback is ignored.
     */
    private fun handleWriteDataToLockFinished() {
        val reason = BikeLockServiceHelperMPP.writeToLockReason(stateManager.state) ?: return
        when (reason) {
            BikeLockServiceWriteToLockReason.E_KEY -> {
                val eKeyCounter = eKeyCounter ?: return
                // The counter is advanced and then checked again. After the last segment hasMore
                // is false, so handleEKeyCounter takes its completion branch.
                eKeyCounter.advance()
                handleEKeyCounter(eKeyCounter)
            }

            BikeLockServiceWriteToLockReason.PASS_KEY -> {
                // eKeyService is told the pass key was used only after the lock confirms the
                // write.
                eKeyService.didWritePassKey()
                stateManager.handle(BikeLockServiceStateManagerEvent.WRITE_PASS_KEY_FINISHED)
            }

            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * When a reason exists, a failure event specific to it is recorded. The connection is then
     * cancelled and reset even for other reasons. A null reason returns before any reset.
     */
    private fun handleWriteDataToLockFailed(device: SolleLorBluetoothPeripheralMPP) {
        val reason = BikeLockServiceHelperMPP.writeToLockReason(stateManager.state) ?: return
        when (reason) {
            BikeLockServiceWriteToLockReason.E_KEY -> stateManager.handle(BikeLockServiceStateManagerEvent.WRITE_E_KEY_FAILED)
            BikeLockServiceWriteToLockReason.PASS_KEY -> stateManager.handle(BikeLockServiceStateManagerEvent.WRITE_PASS_KEY_FAILED)
            else -> {
                // Do Nothing
            }
        }
        handleResetDevice(device)
    }

    /**
     * The state manager and timer learn of a scan only if startScan returns true. On false nothing
     * changes here.
     */
    private fun handleWantsToStartScan() {
        if (solleLorBluetoothManager.startScan()) {
            stateManager.handle(BikeLockServiceStateManagerEvent.START_SCAN)
            timeoutController.handle(BikeLockServiceTimeoutControllerEvent.SCAN_STARTED)
        }
    }

    /**
     * Scanning is stopped before the reset starts a new one.
     */
    private fun handleFindDeviceTimedOut() {
        solleLorBluetoothManager.stopScan()
        handleReset()
    }

    /**
     * Outside FOUND_DEVICE there is no peripheral to cancel, and the timeout is ignored.
     */
    private fun handlePreparingLockTimedOut() {
        val foundDeviceState = stateManager.state as? BikeLockServiceStateManagerState.FOUND_DEVICE ?: return
        handleResetDevice(foundDeviceState.device.peripheral)
    }

    /**
     * The common recovery point. The manager is reset, then the state manager, then the timer
     * restarts, and finally a scan is attempted.
     */
    private fun handleReset() {
        solleLorBluetoothManager.reset()
        stateManager.handle(BikeLockServiceStateManagerEvent.RESET)
        timeoutController.handle(BikeLockServiceTimeoutControllerEvent.START)
        handleWantsToStartScan()
    }

    /**
     * Cancels the given peripheral's connection before the general reset.
     */
    private fun handleResetDevice(device: SolleLorBluetoothPeripheralMPP) {
        solleLorBluetoothManager.cancelPeripheralConnection(device)
        handleReset()
    }

    /**
     * A linear search of the manager cache that returns the first matching peripheral, or null
     * when none matches.
     */
    private fun deviceForLock(lock: BikeLockServiceLock): SolleLorBluetoothPeripheralMPP? {
        for (device in solleLorBluetoothManager.cache.all) {
            if (BikeLockServiceHelperMPP.isSolleLorBluetoothPeripheralEqualTo(device, lock)) {
                return device
            }
        }
        return null
    }

    /**
     * Converts the hex string to bytes. With no lock controller nothing is written, so no write
     * callback follows.
     */
    private fun writeToLock(component: String) {
        val data = component.hexStringToByteArray()
        lockController?.write(data)
    }

    /**
     * The helper picks the connected device from the detailed state. When there is none, nothing
     * is cancelled.
     */
    private fun disconnectDeviceIfAny() {
        val device = BikeLockServiceHelperMPP.connectedDevice(stateManager.state) ?: return
        solleLorBluetoothManager.cancelPeripheralConnection(device)
    }

    /**
     * Timer callbacks pass through handle too, so a timeout that arrives in a state that cannot
     * accept it is dropped.
     */
    override fun bikeLockServiceTimeoutControllerWantsToStartScan(bikeLockServiceTimeoutController: BikeLockServiceTimeoutController) {
        handle(BikeLockServiceEventMPP.WANTS_TO_START_SCAN)
    }

    override fun bikeLockServiceTimeoutControllerFindingDeviceTimedOut(bikeLockServiceTimeoutController: BikeLockServiceTimeoutController) {
        handle(BikeLockServiceEventMPP.FINDING_DEVICE_TIMED_OUT)
    }

    override fun bikeLockServiceTimeoutControllerHavingDeviceReadyTimedOut(bikeLockServiceTimeoutController: BikeLockServiceTimeoutController) {
        handle(BikeLockServiceEventMPP.PREPARING_LOCK_TIMED_OUT)
    }

    // SolleLor Bluetooth Manager Delegate
    override fun solleLorBluetoothManagerDidChangeCentralState(central: SolleLorBluetoothManagerMPP, centralState: BluetoothCentralManagerStateMPP) {
        // Only DISABLED has an effect, in handle.
        handle(BikeLockServiceEventMPP.CENTRAL_MANAGER_STATE_CHANGE(centralState))
    }

    override fun solleLorBluetoothManagerDidScanDevice(central: SolleLorBluetoothManagerMPP, peripheral: SolleLorBluetoothPeripheralMPP) {
        handle(BikeLockServiceEventMPP.DID_SCAN_DEVICE(peripheral))
    }

    override fun solleLorBluetoothManagerDidFailScanDevice(central: SolleLorBluetoothManagerMPP) {
        handle(BikeLockServiceEventMPP.SCAN_FAILED)
    }

    override fun solleLorBluetoothManagerDidConnect(central: SolleLorBluetoothManagerMPP, peripheral: SolleLorBluetoothPeripheralMPP, error: Error?) {
        // A non-null error turns into a failure event. The peripheral is passed along with it.
        if (error != null) handle(BikeLockServiceEventMPP.CONNECT_DEVICE_FAILED(peripheral))
        else handle(BikeLockServiceEventMPP.DEVICE_CONNECTED(peripheral))
    }

    /**
     * handle treats both outcomes the same way, so the error only selects which event name is
     * logged.
     */
    override fun solleLorBluetoothManagerDidDisconnect(central: SolleLorBluetoothManagerMPP, peripheral: SolleLorBluetoothPeripheralMPP, error: Error?) {
        if (error != null) handle(BikeLockServiceEventMPP.DISCONNECT_DEVICE_FAILED(peripheral))
        else handle(BikeLockServiceEventMPP.DEVICE_DISCONNECTED(peripheral))
    }

    // SolleLor Bluetooth Peripheral Bluetooth Delegate
    override fun solleLorBluetoothPeripheralDidEnableFunctionality(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?) {
        // Success leads to enabling state notifications, and failure leads to cancelling this
        // peripheral.
        if (error != null) handle(BikeLockServiceEventMPP.DEVICE_FAILED_TO_ENABLE_FUNCTIONALITY(solleLorBluetoothPeripheral))
        else handle(BikeLockServiceEventMPP.DEVICE_ENABLED_FUNCTIONALITY(solleLorBluetoothPeripheral))
    }

    override fun solleLorBluetoothPeripheralDidUpdateStateNotifications(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?) {
        if (error != null) handle(BikeLockServiceEventMPP.STATE_NOTIFICATIONS_FAILED_TO_ENABLE(solleLorBluetoothPeripheral))
        else handle(BikeLockServiceEventMPP.STATE_NOTIFICATIONS_ENABLED(solleLorBluetoothPeripheral))
    }

    /**
     * The finish event carries no peripheral, while the failure event keeps one so that the
     * connection can be cancelled.
     */
    override fun solleLorBluetoothPeripheralDidWriteToLock(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?) {
        if (error != null) handle(BikeLockServiceEventMPP.WRITE_DATA_TO_LOCK_FAILED(solleLorBluetoothPeripheral))
        else handle(BikeLockServiceEventMPP.WRITE_DATA_TO_LOCK_FINISHED)
    }

    /**
     * Replies to read() and later lock-state updates both arrive here and become STATE_READ or
     * STATE_READ_FAILED.
     */
    override fun solleLorBluetoothPeripheralDidUpdateLockState(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, error: Error?) {
        if (error != null) handle(BikeLockServiceEventMPP.STATE_READ_FAILED(solleLorBluetoothPeripheral))
        else handle(BikeLockServiceEventMPP.STATE_READ)
    }


}
