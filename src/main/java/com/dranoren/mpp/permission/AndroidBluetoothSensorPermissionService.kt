package com.dranoren.mpp.permission

import bike.x.platform.DeviceCapability

/**
 * Bluetooth sensor service: its state follows the Bluetooth adapter and permission.
 */
class AndroidBluetoothSensorPermissionService : AndroidSensorPermissionService(Sensor.BLUETOOTH, DeviceCapability.BLUETOOTH)
