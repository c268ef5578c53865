/*
 * Application entry point that stores itself as the application context on the shared instance,
 * then logs launch and termination analytics events.
 */
package bike.x

import android.app.Application

import bike.x.platform.AnalyticsEvent
import bike.x.platform.Instance

class SolleLorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Instance.get().setApplicationContext(this)
        Instance.get().analyticsService.log(AnalyticsEvent.AppLaunch())
    }

    override fun onTerminate() {
        // Logged before super.onTerminate(), mirroring onCreate, where the launch event is logged
        // after super.onCreate().
        Instance.get().analyticsService.log(AnalyticsEvent.AppTerminate())
        super.onTerminate()
    }
}
