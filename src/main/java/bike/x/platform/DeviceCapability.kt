/*
 * Device capabilities the permission helper can check, switch on and request.
 */
package bike.x.platform

enum class DeviceCapability {
    GPS,
    BLUETOOTH
}
