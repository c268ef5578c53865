/*
 * Contract for a service that requests one capability, tracks its state, and hands the resulting
 * state to the completion handler.
 */
package bike.x.platform

interface DeviceCapabilityServiceMPP {

    fun requestCapability(completionHandler: (state: CapabilityState) -> Unit)
    fun getCapability(): Capability
    fun getCapabilityState(): CapabilityState
    fun setCapabilityState(state: CapabilityState)

    enum class CapabilityState {
        UNKNOWN,
        OFF,
        NOT_ALLOWED,
        READY
    }

    enum class Capability {
        LOCATION, BLUETOOTH
    }
}
