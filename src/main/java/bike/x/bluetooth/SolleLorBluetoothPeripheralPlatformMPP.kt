/*
 * Peripheral identity: a name-derived uuid on iOS, a MAC address on Android.
 */
package bike.x.bluetooth

sealed class SolleLorBluetoothPeripheralPlatformMPP {
    class IOS(val cloudUUID: String) : SolleLorBluetoothPeripheralPlatformMPP()
    class ANDROID(val macAddress: String) : SolleLorBluetoothPeripheralPlatformMPP()
}
