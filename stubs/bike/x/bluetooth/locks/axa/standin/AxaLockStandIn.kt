// STAND-IN: an AXA Bluetooth bike lock, a device that cannot be had here. It plays the lock on
// Robolectric's Bluetooth shadows, so it only runs inside Robolectric. It holds no secret of the
// real lock and checks no key: it only counts writes.
package bike.x.bluetooth.locks.axa.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.SystemClock

import bike.x.bluetooth.locks.axa.constants.SolleLorAxaCharacteristicsConstants
import bike.x.bluetooth.locks.axa.constants.SolleLorAxaDescriptorConstants
import bike.x.bluetooth.locks.axa.enums.SolleLorAxaState

import java.util.UUID

import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Advertises under [macAddress] once [advertise] is called and accepts every GATT connection while
 * in range. The first [eKeyWrites] writes to ctrl are taken as the e-key, once for the lock and
 * not again after a reconnect, as the app writes it; each later write is a pass key. Every write
 * to ctrl is acknowledged. The state byte starts strong-closed; each change is notified on the
 * state characteristic once the app has enabled notifications through its descriptor.
 */
class AxaLockStandIn(val macAddress: String, private val eKeyWrites: Int) {

    private var state = SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS

    private val ctrl = BluetoothGattCharacteristic(
        UUID.fromString(SolleLorAxaCharacteristicsConstants.ctrl),
        BluetoothGattCharacteristic.PROPERTY_WRITE,
        BluetoothGattCharacteristic.PERMISSION_WRITE
    )
    private val stateCharacteristic = BluetoothGattCharacteristic(
        UUID.fromString(SolleLorAxaCharacteristicsConstants.state),
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ
    )
    private val stateDescriptor = BluetoothGattDescriptor(
        UUID.fromString(SolleLorAxaDescriptorConstants.state),
        BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
    )

    // Any UUID: the app finds the two characteristics by their own UUIDs.
    private val service = BluetoothGattService(
        UUID.fromString("5a0e1000-0000-4000-8000-00000000a3a0"),
        BluetoothGattService.SERVICE_TYPE_PRIMARY
    ).apply {
        stateCharacteristic.addDescriptor(stateDescriptor)
        addCharacteristic(ctrl)
        addCharacteristic(stateCharacteristic)
    }

    private var inRange = false
    private var scanResult: ScanResult? = null
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private var writes = 0

    init {
        stateCharacteristic.value = byteArrayOf(state.value.toByte())
    }

    /**
     * Starts advertising: scans started from now on find the lock, and so do the scans running.
     */
    fun advertise() {
        inRange = true
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(macAddress)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
        val result = ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos())
        scanResult = result
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /**
     * The lock leaves the phone's range: it is no longer found, and the link drops.
     */
    fun goOutOfRange() {
        inRange = false
        BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner?.let { scanner ->
            // The shadow scanner offers no call to withdraw a result.
            ReflectionHelpers.getField<MutableSet<ScanResult>>(shadowOf(scanner), "scanResults").remove(scanResult)
        }
        gatt?.let { shadowOf(it).notifyDisconnection(macAddress) }
    }

    /**
     * The rider pushes the unsecured-open lock shut.
     */
    fun pushShut() {
        if (state == SolleLorAxaState.LOCK_UNSECURED_OPEN_STATUS) changeState(SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS)
    }

    private fun accept(gatt: BluetoothGatt) {
        if (!inRange) return
        val shadowGatt = shadowOf(gatt)
        val app = shadowGatt.gattCallback
        this.gatt = gatt
        this.appCallback = app
        stateDescriptor.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(stateCharacteristic)
        // The lock sees what the shadow hands to the app, and passes all of it on.
        shadowGatt.gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && this@AxaLockStandIn.gatt == gatt) {
                    this@AxaLockStandIn.gatt = null
                }
                app.onConnectionStateChange(gatt, status, newState)
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(gatt, descriptor, status)

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
                app.onCharacteristicRead(gatt, characteristic, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(gatt, characteristic, status)
                if (characteristic == ctrl) written()
            }
        }
        shadowGatt.notifyConnection(macAddress)
    }

    private fun written() {
        writes++
        if (writes <= eKeyWrites) return
        when (state) {
            SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS -> changeState(SolleLorAxaState.LOCK_OPEN_STATUS)
            SolleLorAxaState.LOCK_OPEN_STATUS -> changeState(SolleLorAxaState.LOCK_UNSECURED_OPEN_STATUS)
            else -> {}
        }
    }

    private fun changeState(newState: SolleLorAxaState) {
        state = newState
        val value = byteArrayOf(newState.value.toByte())
        stateCharacteristic.value = value
        val gatt = gatt ?: return
        if (stateDescriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            appCallback?.onCharacteristicChanged(gatt, stateCharacteristic, value)
        }
    }
}
