/*
 * Lock identity made of UUID and MAC address strings, compared by value.
 */
package bike.x.bluetooth.service

data class BikeLockServiceLock(val uuid: String, val macAddress: String)
