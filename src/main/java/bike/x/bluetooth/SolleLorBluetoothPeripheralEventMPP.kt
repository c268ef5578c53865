/*
 * Steps of the wrapper's setup sequence, dispatched by SolleLorBluetoothPeripheralMPP.handle.
 */
package bike.x.bluetooth

enum class SolleLorBluetoothPeripheralEventMPP {
    DISCOVER_SERVICES,
    DISCOVER_CHARACTERISTICS,
    LOCK_FOUND,
    STATE_FOUND
}
