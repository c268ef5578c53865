package sollelor.bluetooth

import android.bluetooth.BluetoothGattService

import bike.x.bluetooth.mpp.AndroidBluetoothGattCharacteristicMPP

import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP
import com.dranoren.mpp.bluetooth.BluetoothServiceMPP

/**
 * Wraps one discovered platform service of the given peripheral. Its characteristics are wrapped
 * once, so every reader gets the same objects.
 */
class AndroidBluetoothGattServiceMPP(val peripheral: BluetoothPeripheralMPP, val service: BluetoothGattService) : BluetoothServiceMPP {
    override val characteristics: List<BluetoothCharacteristicMPP>? =
        service.characteristics.map { AndroidBluetoothGattCharacteristicMPP(it, service) }
}
