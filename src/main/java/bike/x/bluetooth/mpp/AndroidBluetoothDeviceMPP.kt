/*
 * Adapts Android's GATT client to the shared peripheral interface. Commands such as read, write,
 * notification setup and service discovery go through the BluetoothGatt held in connection, and
 * this object is that connection's callback. Each callback is reposted to the main thread before
 * any delegate is told. Connection changes go to forwardDelegate and all other results go to
 * delegate. Service discovery fills the characteristics cache, and read, write and change
 * callbacks need that cache to find the wrapper by UUID, so services must be discovered before
 * those callbacks can reach the delegate.
 */
package bike.x.bluetooth.mpp

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler

import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralDelegateMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralPlatformMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralWriteMPP
import com.dranoren.mpp.bluetooth.BluetoothServiceMPP
import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP
import com.dranoren.mpp.bluetooth.cache.BluetoothCharacteristicsCacheMPP

import java.util.UUID

import sollelor.bluetooth.AndroidBluetoothGattServiceMPP
import sollelor.bluetooth.AndroidBluetoothUUIDMPP

class AndroidBluetoothDeviceMPP(
    val device: BluetoothDevice,
    val context: Context,
    private val mainThreadHandler: Handler,
    override val platformDetails: BluetoothPeripheralPlatformMPP
) : BluetoothGattCallback(), BluetoothPeripheralMPP {

    override val name: String?
        get() = device.name

    /**
     * Stays null until onServicesDiscovered runs; afterwards it holds one wrapper per platform
     * service.
     */
    override var services: List<BluetoothServiceMPP>? = null
    override var delegate: BluetoothPeripheralDelegateMPP? = null
    var forwardDelegate: BluetoothPeripheralForwardDelegateMPP? = null
    /**
     * Null before connect and after disconnect; while it is null, every command below silently
     * does nothing.
     */
    var connection: BluetoothGatt? = null
    /**
     * Maps characteristic UUIDs to the wrappers built during service discovery; callbacks for a
     * UUID missing here are dropped without telling the delegate.
     */
    var cache: BluetoothCharacteristicsCacheMPP = BluetoothCharacteristicsCacheMPP()

    // GATT callbacks arrive on a binder thread; delegates are notified on the main thread.
    private fun runOnUiThread(runnable: () -> Unit) {
        mainThreadHandler.post(runnable)
    }

    override fun discoverServices(serviceUUIDs: List<BluetoothUUIDMPP>?) {
        // The UUID filter is not passed on; the platform call takes no filter, and the outcome
        // arrives later in onServicesDiscovered.
        connection?.discoverServices()
    }

    override fun discoverCharacteristics(
        characteristicUUIDs: List<BluetoothUUIDMPP>?,
        service: BluetoothServiceMPP
    ) {
        // Reports success at once with no GATT request, because the wrappers built in
        // onServicesDiscovered already carry their characteristics.
        delegate?.bluetoothPeripheralDidDiscoverCharacteristics(this, service, null)
    }

    override fun read(characteristic: BluetoothCharacteristicMPP) {
        // Throws ClassCastException if the characteristic came from another implementation; the
        // same cast is used in setNotifyValue and write.
        val gattCharacteristic =
            characteristic as AndroidBluetoothGattCharacteristicMPP
        connection?.readCharacteristic(gattCharacteristic.characteristic)
    }

    override fun setNotifyValue(
        isNotifying: Boolean,
        characteristic: BluetoothCharacteristicMPP,
        descriptorUUID: String?
    ) {
        // Nothing happens if descriptorUUID is null, there is no connection, or the characteristic
        // lacks that descriptor. UUID.fromString throws on a malformed string.
        descriptorUUID?.let {
            connection?.let { gatt ->
                val gattCharacteristic =
                    characteristic as AndroidBluetoothGattCharacteristicMPP
                val char = gattCharacteristic.characteristic
                char.getDescriptor(UUID.fromString(descriptorUUID))?.let {
                    it.value = if (isNotifying) {
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    } else {
                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    }
                    // Notification is switched on locally and then the descriptor is written to
                    // the device; the write result comes back through onDescriptorWrite.
                    gatt.setCharacteristicNotification(char, isNotifying)
                    gatt.writeDescriptor(it)
                }
            }
        }
    }

    override fun write(
        data: ByteArray,
        characteristic: BluetoothCharacteristicMPP,
        withResponse: Boolean
    ): BluetoothPeripheralWriteMPP {
        // The returned flag only says whether the write was queued. With no connection it is
        // false, and the real outcome arrives in onCharacteristicWrite.
        return connection?.let {
            val gattCharacteristic =
                characteristic as AndroidBluetoothGattCharacteristicMPP
            gattCharacteristic.characteristic.value = data
            // When withResponse is true, the default write type is used, which waits for the
            // device to acknowledge; when false, the write is sent without a response.
            gattCharacteristic.characteristic.writeType =
                if (withResponse) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            val success = it.writeCharacteristic(gattCharacteristic.characteristic)
            BluetoothPeripheralWriteMPP.ANDROID(success)
        } ?: BluetoothPeripheralWriteMPP.ANDROID(false)
    }

    /**
     * Reuses an existing BluetoothGatt and returns its connect() result. Otherwise it opens a new
     * connection with autoConnect false and returns true before the outcome is known; the outcome
     * comes back in onConnectionStateChange.
     */
    fun connect(): Boolean {
        return connection?.connect() ?: run {
            connection = device.connectGatt(context, false, this)
            true
        }
    }

    /**
     * The GATT is closed and dropped, so the next connect builds a fresh connection instead of
     * reusing this one.
     */
    fun disconnect() {
        connection?.let {
            it.disconnect()
            it.close()
            connection = null
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        runOnUiThread {
            super.onConnectionStateChange(gatt, status, newState)
            // Only connected and disconnected states are forwarded; the intermediate connecting
            // and disconnecting states are ignored.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED ->
                        forwardDelegate?.androidBluetoothDeviceDidConnect(
                            this,
                            null
                        )
                    BluetoothProfile.STATE_DISCONNECTED ->
                        forwardDelegate?.androidBluetoothDeviceDidDisconnect(
                            this,
                            null
                        )
                }
            } else {
                // On a failed status the connection is closed and cleared before the delegate is
                // told, so a handler that calls connect starts a new GATT.
                disconnect()
                // The error message is the numeric status as text, so a status of n becomes
                // Error("n").
                val error = Error(status.toString())
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED ->
                        forwardDelegate?.androidBluetoothDeviceDidConnect(
                            this,
                            error
                        )
                    BluetoothProfile.STATE_DISCONNECTED ->
                        forwardDelegate?.androidBluetoothDeviceDidDisconnect(
                            this,
                            error
                        )
                }
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        runOnUiThread {
            super.onServicesDiscovered(gatt, status)
            // The service list is replaced on each discovery and becomes null if gatt is null.
            services = gatt?.services?.map {
                AndroidBluetoothGattServiceMPP(this, it)
            }
            services?.forEach { service ->
                service.characteristics?.forEach {
                    // Every characteristic of every service is cached here; later callbacks depend
                    // on this to find their wrappers.
                    cache.cache(it)
                }
            }
            // A failed status is passed on as the error, with the numeric status as its text.
            val error = if (status != BluetoothGatt.GATT_SUCCESS) Error(status.toString()) else null
            delegate?.bluetoothPeripheralDidDiscoverServices(this, error)
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        runOnUiThread {
            super.onDescriptorWrite(gatt, descriptor, status)
            // Both branches call the same delegate method; on a failed status an Error carrying
            // the status is passed instead of null.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                val error = Error(status.toString())
                delegate?.bluetoothPeripheralOnDescriptorWrite(this, error)
            } else {
                delegate?.bluetoothPeripheralOnDescriptorWrite(this, null)
            }
        }
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        runOnUiThread {
            super.onDescriptorRead(gatt, descriptor, status)
            // Same pattern as the descriptor write, reported through the read callback.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                val error = Error(status.toString())
                delegate?.bluetoothPeripheralOnDescriptorRead(this, error)
            } else {
                delegate?.bluetoothPeripheralOnDescriptorRead(this, null)
            }
        }
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        runOnUiThread {
            super.onCharacteristicChanged(gatt, characteristic)
            characteristic?.let {
                // The platform UUID is turned back into the shared UUID type so the cached wrapper
                // can be found; a notification for an uncached characteristic is dropped.
                val uuid = AndroidBluetoothUUIDMPP(it.uuid.toString())
                cache.characteristic(uuid)?.let {
                    delegate?.bluetoothPeripheralDidUpdateValue(this, it, null)
                }
            }
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        runOnUiThread {
            super.onCharacteristicWrite(gatt, characteristic, status)
            characteristic?.let {
                val uuid = AndroidBluetoothUUIDMPP(it.uuid.toString())
                // Writes are reported per characteristic wrapper; a failed status turns into an
                // Error carrying the status.
                cache.characteristic(uuid)?.let {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        val error = Error(status.toString())
                        delegate?.bluetoothPeripheralDidWriteValueFor(this, it, error)
                    } else {
                        delegate?.bluetoothPeripheralDidWriteValueFor(this, it, null)
                    }
                }
            }
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        runOnUiThread {
            super.onCharacteristicRead(gatt, characteristic, status)
            characteristic?.let {
                val uuid = AndroidBluetoothUUIDMPP(it.uuid.toString())
                cache.characteristic(uuid)?.let {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        val error = Error(status.toString())
                        // A failed read is reported through the same update callback as a
                        // notification, only with an Error attached.
                        delegate?.bluetoothPeripheralDidUpdateValue(this, it, error)
                    } else {
                        delegate?.bluetoothPeripheralDidUpdateValue(this, it, null)
                    }
                }
            }
        }
    }
}
