package com.dranoren.mpp.permission

import android.app.Activity

import bike.x.platform.AndroidPermissionsHelper
import bike.x.platform.DeviceCapability
import bike.x.platform.PermissionHelper

/**
 * Bluetooth sensor service: its state follows the Bluetooth adapter and permission, read and
 * changed through the activity set with [setActivity].
 */
class AndroidBluetoothSensorPermissionService : SensorPermissionServiceMPP(Sensor.BLUETOOTH) {

    private var permissionHelper: AndroidPermissionsHelper? = null

    fun setActivity(activity: Activity) {
        permissionHelper = AndroidPermissionsHelper(object : PermissionHelper.Listener {
            override fun onStatusChangedFor(capability: DeviceCapability, isOn: Boolean) = updateState()
            override fun onPermissionChangedFor(capability: DeviceCapability, isAllowed: Boolean) = updateState()
        }, activity)
        updateState()
    }

    private fun updateState() {
        val helper = permissionHelper ?: return
        state = when {
            !helper.isOn(DeviceCapability.BLUETOOTH) -> SensorState.OFF
            !helper.isAllowed(DeviceCapability.BLUETOOTH) -> SensorState.NOT_ALLOWED
            else -> SensorState.READY
        }
    }

    override fun requestPermission() {
        permissionHelper?.requestPermissions(DeviceCapability.BLUETOOTH)
    }

    override fun enable() {
        permissionHelper?.turnOn(DeviceCapability.BLUETOOTH)
    }
}
