package com.dranoren.mpp.timer

import android.os.Handler
import android.os.Looper

class AndroidTickCounterMPP(seconds: Double) : TickCounterMPP {

    /**
     * Seconds are converted to milliseconds, e.g. 1.5 becomes 1500.0. toLong() later drops any
     * fraction of a millisecond.
     */
    override val interval: Double = seconds * 1000.0

    override var onTick: (() -> Unit)? = null
    private var tick: Runnable? = null

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Starts the tick counter
     */
    override fun start() {
        // Each tick runs on the main looper and posts the next one, so ticks follow the looper's
        // clock. The first tick fires after one interval, not at once.
        tick = object : Runnable {
            override fun run() {
                // onTick is read at tick time; a stop() inside it ends the ticks.
                onTick?.invoke()
                if (tick === this) mainThreadHandler.postDelayed(this, interval.toLong())
            }
        }.also { mainThreadHandler.postDelayed(it, interval.toLong()) }
    }

    /**
     * Stops the tick counter
     */
    override fun stop() {
        tick?.let { mainThreadHandler.removeCallbacks(it) }
        tick = null
    }
}
