package com.dranoren.mpp.timer

/**
 * Implementations define the interval unit; the Android one uses milliseconds.
 */
interface TickCounterMPP {

    var onTick: (() -> Unit)?

    /**
     * time interval for ticks
     */
    val interval: Double
    fun start()
    fun stop()

}
