/*
 * Callbacks reporting connect and disconnect outcomes for an AndroidBluetoothDeviceMPP, each with
 * an optional error.
 */
package bike.x.bluetooth.mpp

interface BluetoothPeripheralForwardDelegateMPP {
    fun androidBluetoothDeviceDidConnect(
        androidBluetoothDeviceMPP: AndroidBluetoothDeviceMPP,
        error: Error?
    )

    fun androidBluetoothDeviceDidDisconnect(
        androidBluetoothDeviceMPP: AndroidBluetoothDeviceMPP,
        error: Error?
    )
}
