package com.dranoren.mpp.permission

/**
 * Sensor class that encapsulates the concept of sensors. Note that this concept is multi-platform and has different meanings per platform.
 */
enum class Sensor {
    /**
     * Representation of the location sensor
     */
    GPS,

    /**
     * Representation of the bluetooth sensor
     */
    BLUETOOTH
}
