package com.dranoren.mpp.permission

/**
 * Listener of a [SensorPermissionServiceMPP] that receives its [SensorState]
 */
fun interface PermissionServiceListener {
    fun onStateChanged(state: SensorState)
}
