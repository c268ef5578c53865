/*
 * Callback contract told when a BluetoothConnectionManager connects or disconnects, receiving that
 * manager as its argument.
 */
package sollelor.bluetooth.helpers

interface BluetoothConnectionManagerDelegate {

    fun bluetoothConnectionManagerDidConnect(bluetoothConnectionManager: BluetoothConnectionManager)

    fun bluetoothConnectionManagerDidDisconnect(bluetoothConnectionManager: BluetoothConnectionManager)
}
