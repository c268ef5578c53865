package com.dranoren.mpp.timer

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

class AndroidTickCounterMPP(seconds: Double) : TickCounterMPP {

    /**
     * Seconds are converted to milliseconds, e.g. 1.5 becomes 1500.0. toLong() later drops any
     * fraction of a millisecond.
     */
    override val interval: Double = seconds * 1000.0

    override var onTick: (() -> Unit)? = null
    private var timer: Timer? = null

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    private fun runOnUiThread(runnable: (() -> Unit)?) {
        if (runnable != null) mainThreadHandler.post(Runnable {
            runnable()
        })
    }

    /**
     * Starts the tick counter
     */
    override fun start() {
        timer = Timer().apply {
            // The first tick fires after one interval, not at once. An interval under one
            // millisecond makes the period zero, and Timer then throws IllegalArgumentException.
            schedule(object : TimerTask() {
                override fun run() {
                    // Timer runs on a background thread, so each tick is posted to the main
                    // looper. onTick is read at tick time.
                    runOnUiThread { onTick?.invoke() }
                }
            }, interval.toLong(), interval.toLong())
        }
    }

    /**
     * Stops the tick counter
     */
    override fun stop() {
        timer?.apply {
            cancel()
            purge()
        }
        timer = null
    }
}
