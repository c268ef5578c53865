/*
 * Android Bluetooth LE central that scans for devices, wraps each result as an
 * AndroidBluetoothDeviceMPP, and reports scans, scan failures, connects, disconnects and adapter
 * on/off changes to one delegate. Each scan, stop and connect call first re-reads the default
 * adapter's LE scanner into the private state, and returns false while no scanner is available.
 * setContext must be called before any scan result arrives, because every wrapped device is built
 * with that context. Scan callbacks are reposted to the main looper before they reach the
 * delegate.
 */
package bike.x.bluetooth.mpp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

import com.dranoren.mpp.bluetooth.BluetoothCentralManagerDelegateMPP
import com.dranoren.mpp.bluetooth.BluetoothCentralManagerMPP
import com.dranoren.mpp.bluetooth.BluetoothCentralManagerStateMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralPlatformMPP
import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP

class AndroidBluetoothAdapterMPP : ScanCallback(), BluetoothCentralManagerMPP, BluetoothPeripheralForwardDelegateMPP {

    lateinit var context: Context
        private set

    /**
     * Bluetooth turned on or off reaches the delegate as the central's state.
     */
    fun setContext(context: Context) {
        this.context = context
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only STATE_ON and STATE_OFF are forwarded; transitional states and the ERROR
                // default produce no callback.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> delegate?.bluetoothManagerDidChangeState(this@AndroidBluetoothAdapterMPP, BluetoothCentralManagerStateMPP.ENABLED)
                    BluetoothAdapter.STATE_OFF -> delegate?.bluetoothManagerDidChangeState(this@AndroidBluetoothAdapterMPP, BluetoothCentralManagerStateMPP.DISABLED)
                }
            }
        }, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override var delegate: BluetoothCentralManagerDelegateMPP? = null

    /**
     * Starts IDLE and is replaced by updateState; READY keeps the scanner from the latest refresh.
     */
    private var state: AndroidBluetoothAdapterState = AndroidBluetoothAdapterState.IDLE

    init {
        updateState()
    }

    private fun runOnUiThread(runnable: () -> Unit) {
        mainThreadHandler.post(runnable)
    }

    private fun updateState() {
        // A missing adapter or a null scanner, which Android returns while Bluetooth is off, both
        // give IDLE.
        state = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.let {
            AndroidBluetoothAdapterState.READY(it)
        } ?: AndroidBluetoothAdapterState.IDLE
    }

    override fun scanForPeripherals(serviceUUIDs: List<BluetoothUUIDMPP>?, options: Map<String, Any>?): Boolean {
        updateState()
        // Binding the property to a local val lets the READY branch smart-cast, which a mutable
        // property would not allow.
        return when(val state = state) {
            is AndroidBluetoothAdapterState.READY -> {
                val settings = ScanSettings.Builder()
                settings.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                // With a null filter list, every advertising device is reported.
                state.bluetoothLeScanner.startScan(null, settings.build(), this)
                true
            }
            else -> false
        }
    }

    override fun stopScan(): Boolean {
        updateState()
        return when(val state = state) {
            is AndroidBluetoothAdapterState.READY -> {
                state.bluetoothLeScanner.stopScan(this)
                // Delivers any results the controller still holds in a batch to this callback
                // after the scan stops.
                state.bluetoothLeScanner.flushPendingScanResults(this)
                true
            }
            else -> false
        }
    }

    override fun connect(peripheral: BluetoothPeripheralMPP): Boolean {
        updateState()
        // The cast throws for any peripheral that is not an AndroidBluetoothDeviceMPP.
        return when(state) {
            is AndroidBluetoothAdapterState.READY -> {
                (peripheral as AndroidBluetoothDeviceMPP).connect()
            }
            else -> false
        }
    }

    override fun cancelPeripheralConnection(peripheral: BluetoothPeripheralMPP) {
        // Unlike connect, the disconnect runs whatever the state is; the refresh does not change
        // the outcome.
        updateState()
        (peripheral as AndroidBluetoothDeviceMPP).disconnect()
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        // Scanner callbacks are not on the main thread, so posting keeps delegate calls on the
        // main looper.
        runOnUiThread {
            super.onScanResult(callbackType, result)
            // A new wrapper is made for each result, so a device seen twice reaches the delegate
            // as two separate objects.
            result?.device?.let { device ->
                val peripheral = AndroidBluetoothDeviceMPP(
                    device,
                    context,
                    mainThreadHandler,
                    BluetoothPeripheralPlatformMPP.ANDROID(device.address)
                )
                // Links the device back so its connect and disconnect events reach the delegate
                // through the two methods below.
                peripheral.forwardDelegate = this
                delegate?.bluetoothManagerDidScan(this, peripheral, emptyMap<String, Any>(), result.rssi)
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        runOnUiThread {
            super.onScanFailed(errorCode)
            delegate?.bluetoothManagerDidFailScan(this)
        }
    }

    override fun androidBluetoothDeviceDidConnect(
        androidBluetoothDeviceMPP: AndroidBluetoothDeviceMPP,
        error: Error?
    ) {
        // Forwarded directly, on whatever thread the device reports from, without reposting.
        delegate?.bluetoothManagerDidConnect(this, androidBluetoothDeviceMPP, error)
    }

    override fun androidBluetoothDeviceDidDisconnect(
        androidBluetoothDeviceMPP: AndroidBluetoothDeviceMPP,
        error: Error?
    ) {
        delegate?.bluetoothManagerDidDisconnect(this, androidBluetoothDeviceMPP, error)
    }

}

/**
 * IDLE means no LE scanner was found; READY carries the scanner used to start and stop scans.
 */
private sealed class AndroidBluetoothAdapterState {
    object IDLE : AndroidBluetoothAdapterState()
    class READY(val bluetoothLeScanner: BluetoothLeScanner) : AndroidBluetoothAdapterState()
}
