/*
 * Wraps a BluetoothCentralManagerMPP, becomes its delegate at construction, and turns its raw
 * callbacks into SolleLor events for one delegate. Scanned peripherals are wrapped via
 * SolleLorBluetoothPeripheralMPP.from and stored in a cache, and only peripherals the cache
 * reports as new are forwarded. Connect and disconnect callbacks reach the delegate only for
 * peripherals already in that cache. startScan calls reset, which cancels every cached connection
 * and empties the cache before scanning begins.
 */
package bike.x.bluetooth

import bike.x.bluetooth.locks.axa.cache.SolleLorBluetoothPeripheralCacheMPP

import com.dranoren.mpp.bluetooth.BluetoothCentralManagerDelegateMPP
import com.dranoren.mpp.bluetooth.BluetoothCentralManagerMPP
import com.dranoren.mpp.bluetooth.BluetoothCentralManagerStateMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP

class SolleLorBluetoothManagerMPP(val manager: BluetoothCentralManagerMPP) : BluetoothCentralManagerDelegateMPP {

    var delegate: SolleLorBluetoothManagerDelegateMPP? = null

    val cache = SolleLorBluetoothPeripheralCacheMPP()

    init {
        // Replaces any delegate already set on manager, so if two wrappers share one manager only
        // the later one receives events.
        manager.delegate = this
    }

    fun startScan(): Boolean {
        reset()
        // Null service UUIDs and options scan without filtering; from does the filtering when
        // results arrive.
        return manager.scanForPeripherals(serviceUUIDs = null, options = null)
    }

    fun stopScan(): Boolean = manager.stopScan()

    fun connect(peripheral: SolleLorBluetoothPeripheralMPP): Boolean = manager.connect(peripheral.peripheral)

    fun cancelPeripheralConnection(peripheral: SolleLorBluetoothPeripheralMPP) {
        manager.cancelPeripheralConnection(peripheral.peripheral)
        peripheral.clearFunctionality()
    }

    fun reset() {
        // Cancels before clearing, so every cached peripheral is disconnected and its controllers
        // are dropped while it can still be reached.
        cache.all.forEach { cancelPeripheralConnection(it) }
        cache.clear()
    }

    // BluetoothCentralManagerDelegateMPP

    override fun bluetoothManagerDidChangeState(manager: BluetoothCentralManagerMPP, state: BluetoothCentralManagerStateMPP) {
        delegate?.solleLorBluetoothManagerDidChangeCentralState(this, state)
    }

    override fun bluetoothManagerDidScan(manager: BluetoothCentralManagerMPP, peripheral: BluetoothPeripheralMPP, advertisementData: Map<String, Any?>, RSSI: Number) {
        // Peripherals that from rejects give null and are dropped silently; advertisementData and
        // RSSI are not used.
        SolleLorBluetoothPeripheralMPP.from(peripheral)?.let { solleLorPeripheral ->
            val isNew = cache.cache(solleLorPeripheral)
            if (isNew) {
                delegate?.solleLorBluetoothManagerDidScanDevice(this, solleLorPeripheral)
            }
        }
    }

    override fun bluetoothManagerDidFailScan(manager: BluetoothCentralManagerMPP) {
        delegate?.solleLorBluetoothManagerDidFailScanDevice(this)
    }

    override fun bluetoothManagerDidConnect(manager: BluetoothCentralManagerMPP, peripheral: BluetoothPeripheralMPP, error: Error?) {
        // Looks up the wrapper by the raw peripheral's platformDetails; a peripheral missing from
        // the cache produces no delegate call.
        cache[peripheral.platformDetails]?.let { solleLorPeripheral ->
            delegate?.solleLorBluetoothManagerDidConnect(this, solleLorPeripheral, error)
        }
    }

    override fun bluetoothManagerDidDisconnect(manager: BluetoothCentralManagerMPP, peripheral: BluetoothPeripheralMPP, error: Error?) {
        cache[peripheral.platformDetails]?.let { solleLorPeripheral ->
            delegate?.solleLorBluetoothManagerDidDisconnect(this, solleLorPeripheral, error)
        }
    }

}
