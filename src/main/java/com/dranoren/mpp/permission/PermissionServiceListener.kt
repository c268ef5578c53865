package com.dranoren.mpp.permission

/**
 * Listener of a [SensorPermissionServiceMPP] that receives its [SensorState]
 */
interface PermissionServiceListener {
    fun onStateChanged(state: SensorState)
}
