package sollelor.bluetooth.helpers

/**
 * Named by BluetoothConnectionManagerDelegate; nothing in the app creates one or calls it.
 */
class BluetoothConnectionManager
