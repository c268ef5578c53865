/*
 * Wraps a peripheral and its control characteristic, and sends single-byte lock and unlock
 * commands or any payload through the peripheral's write call.
 */
package bike.x.bluetooth.locks.axa.controllers

import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP

class SolleLorAxaLockControllerMPP (val peripheral: BluetoothPeripheralMPP, val characteristic: BluetoothCharacteristicMPP) {

    fun lock() {
        this.peripheral.write(byteArrayOf(0), this.characteristic)
    }

    fun unlock() {
        this.peripheral.write(byteArrayOf(1), this.characteristic)
    }

    /**
     * Unlike lock and unlock, this passes true as the third write argument; the peripheral decides
     * what that flag selects.
     */
    fun write(data: ByteArray) {
        this.peripheral.write(data, this.characteristic, true)
    }
}
