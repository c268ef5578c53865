package com.dranoren.mpp.permission

/**
 * State of a [Sensor]
 *
 * @property canBeTurnedOn [Boolean] that is true if the [Sensor] can be turned on that requires no sensor permission
 * @property canBeAskedForPermission [Boolean] that is true if the [Sensor] can be turned on but only if permission is given
 */
enum class SensorState(val canBeTurnedOn: Boolean, val canBeAskedForPermission: Boolean) {
    /**
     * Initial state is unknown
     */
    UNKNOWN(false, false),

    /**
     * State where [Sensor] is off, but can be turned on and asked for permission
     */
    OFF(true, true),

    /**
     * State where [Sensor] is not allowed to be turned on, but permission can be asked for
     */
    NOT_ALLOWED(false, true),

    /**
     * State where [Sensor] is not allowed to be turned on, but allowed by changing permission settings manually
     */
    ALLOW_SETTINGS(true, false),

    /**
     * State where [Sensor] is allowed to be turned on
     */
    READY(false, false);

    /**
     * True for OFF, NOT_ALLOWED and ALLOW_SETTINGS. False for UNKNOWN and READY, because both of
     * their flags are false.
     */
    fun canBeAskedForPermissionOrCanBeTurnedOn(): Boolean = canBeTurnedOn || canBeAskedForPermission
}
