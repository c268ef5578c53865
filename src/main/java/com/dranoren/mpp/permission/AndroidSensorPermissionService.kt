/*
 * Keeps a sensor's state in step with the Android on/off status and permission of one
 * DeviceCapability. setActivity builds the AndroidPermissionsHelper, whose listener calls
 * updateState on every status or permission change, and then computes the state at once. Until
 * setActivity has run, updateState, requestPermission and enable do nothing.
 */
package com.dranoren.mpp.permission

import android.app.Activity

import bike.x.platform.AndroidPermissionsHelper
import bike.x.platform.DeviceCapability
import bike.x.platform.PermissionHelper

/**
 * A sensor service on Android: its state follows the capability's status and permission, read and
 * changed through the activity set with [setActivity].
 */
abstract class AndroidSensorPermissionService(sensor: Sensor, private val capability: DeviceCapability) :
    SensorPermissionServiceMPP(sensor) {

    internal var permissionHelper: AndroidPermissionsHelper? = null

    fun setActivity(activity: Activity) {
        permissionHelper = AndroidPermissionsHelper(object : PermissionHelper.Listener {
            override fun onStatusChangedFor(capability: DeviceCapability, isOn: Boolean) = updateState()
            override fun onPermissionChangedFor(capability: DeviceCapability, isAllowed: Boolean) = updateState()
        }, activity)
        updateState()
    }

    protected open fun updateState() {
        val helper = permissionHelper ?: return
        // OFF is checked before NOT_ALLOWED, so a capability that is both off and not allowed
        // reads as OFF and gets enabled before its permission is asked.
        state = when {
            !helper.isOn(capability) -> SensorState.OFF
            !helper.isAllowed(capability) -> SensorState.NOT_ALLOWED
            else -> SensorState.READY
        }
    }

    override fun requestPermission() {
        permissionHelper?.requestPermissions(capability)
    }

    override fun enable() {
        permissionHelper?.turnOn(capability)
    }
}
