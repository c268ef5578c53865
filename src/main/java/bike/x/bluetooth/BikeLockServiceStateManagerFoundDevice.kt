/*
 * Pairs a found Bluetooth peripheral with its mutable connection state, starting at IDLE.
 */
package bike.x.bluetooth

class BikeLockServiceStateManagerFoundDevice(
        val peripheral: SolleLorBluetoothPeripheralMPP) {
    var state: BikeLockServiceStateManagerFoundDeviceState = BikeLockServiceStateManagerFoundDeviceState.IDLE
}
