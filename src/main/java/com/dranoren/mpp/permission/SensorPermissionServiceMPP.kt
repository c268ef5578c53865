package com.dranoren.mpp.permission

/**
 * Abstract class that combines a [Sensor] with a [SensorState] to offer listening to its state.
 */
abstract class SensorPermissionServiceMPP(val sensor: Sensor) {

    fun sensor(): Sensor = sensor

    /**
     * Requests permission to use the sensor
     */
    abstract fun requestPermission()

    /**
     * Enables the sensor
     */
    abstract fun enable()

    /**
     * Listener that responds to [SensorState] changes. Receives the current state when set.
     */
    var listener: PermissionServiceListener? = null
        set(value) {
            // The field is set before the callback, so a new listener immediately receives the
            // current state, even UNKNOWN.
            field = value
            value?.onStateChanged(state)
        }

    /**
     * State of the service that is automatically propagated to the [listener]
     */
    var state: SensorState = SensorState.UNKNOWN
        /**
         * Only subclasses can change the state. Every assignment notifies the listener, even when
         * the value is unchanged.
         */
        protected set(value) {
            field = value
            listener?.onStateChanged(value)
        }
}
