/*
 * Adapts an Android GATT characteristic, together with the service it belongs to, to the
 * BluetoothCharacteristicMPP interface; each property is computed from the wrapped characteristic
 * whenever it is read.
 */
package bike.x.bluetooth.mpp

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothUUIDMPP

import sollelor.bluetooth.AndroidBluetoothUUIDMPP

class AndroidBluetoothGattCharacteristicMPP(val characteristic: BluetoothGattCharacteristic, val service: BluetoothGattService) : BluetoothCharacteristicMPP {
    /**
     * Every read builds a new UUID wrapper from the characteristic UUID's string form.
     */
    override val uuid: BluetoothUUIDMPP
        get() = AndroidBluetoothUUIDMPP(characteristic.uuid.toString())
    override val data: ByteArray?
        get() = characteristic.value
    override val isNotifying: Boolean
        //FIXME support notifications
        get() = false
}
