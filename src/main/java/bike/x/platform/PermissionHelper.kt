/*
 * Platform contract for checking, switching on and requesting permission for a device capability,
 * with a listener that is told of status and permission changes.
 */
package bike.x.platform

interface PermissionHelper {

    var listener: Listener

    fun isOn(capability: DeviceCapability): Boolean
    fun isAllowed(capability: DeviceCapability): Boolean
    fun turnOn(capability: DeviceCapability)
    fun requestPermissions(capability: DeviceCapability)

    interface Listener {
        fun onStatusChangedFor(capability: DeviceCapability, isOn: Boolean)
        fun onPermissionChangedFor(capability: DeviceCapability, isAllowed: Boolean)
    }
}
