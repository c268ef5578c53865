package com.dranoren.mpp.permission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import bike.x.platform.DeviceCapability
import bike.x.platform.DeviceCapabilityServiceMPP
import bike.x.platform.DeviceCapabilityServiceMPP.CapabilityState

/**
 * Location sensor service: its state follows the location providers and the location permission.
 */
class AndroidGpsSensorPermissionService : AndroidSensorPermissionService(Sensor.GPS, DeviceCapability.GPS),
    DeviceCapabilityServiceMPP {

    private var completionHandler: ((state: CapabilityState) -> Unit)? = null

    /**
     * Registered for LocationManager.PROVIDERS_CHANGED_ACTION: a provider turned on or off updates the state
     */
    val gpsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateState()
        }
    }

    override fun updateState() {
        if (permissionHelper == null) return
        super.updateState()
        completeRequest()
    }

    private fun completeRequest() {
        val handler = completionHandler ?: return
        completionHandler = null
        handler(getCapabilityState())
    }

    /**
     * Turns location on or asks for its permission as the state needs; the handler receives the
     * next state, or the current one when nothing is needed.
     */
    override fun requestCapability(completionHandler: (state: CapabilityState) -> Unit) {
        this.completionHandler = completionHandler
        when (getCapabilityState()) {
            CapabilityState.OFF -> enable()
            CapabilityState.NOT_ALLOWED -> requestPermission()
            else -> completeRequest()
        }
    }

    override fun getCapability(): DeviceCapabilityServiceMPP.Capability = DeviceCapabilityServiceMPP.Capability.LOCATION

    override fun getCapabilityState(): CapabilityState = when (state) {
        SensorState.UNKNOWN -> CapabilityState.UNKNOWN
        SensorState.OFF -> CapabilityState.OFF
        SensorState.NOT_ALLOWED, SensorState.ALLOW_SETTINGS -> CapabilityState.NOT_ALLOWED
        SensorState.READY -> CapabilityState.READY
    }

    override fun setCapabilityState(state: CapabilityState) {
        this.state = when (state) {
            CapabilityState.UNKNOWN -> SensorState.UNKNOWN
            CapabilityState.OFF -> SensorState.OFF
            CapabilityState.NOT_ALLOWED -> SensorState.NOT_ALLOWED
            CapabilityState.READY -> SensorState.READY
        }
        completeRequest()
    }
}
