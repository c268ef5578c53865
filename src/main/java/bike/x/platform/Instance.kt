/*
 * Holds the single PlatformInstanceManager and hands it out only on the main thread, throwing a
 * RuntimeException on any other thread.
 */
package bike.x.platform

import android.os.Looper

object Instance {
    private val platformInstanceManager = PlatformInstanceManager()

    fun get(): PlatformInstanceManager {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("Cannot get instances from other than the main thread. " +
                    "This is to stay compatible with iOS")
        }
        return platformInstanceManager
    }

}
