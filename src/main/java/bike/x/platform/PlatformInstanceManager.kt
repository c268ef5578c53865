/*
 * Holds the app's Android implementations of platform services and hands them out as
 * interface-typed properties. Some are built eagerly when the manager is constructed and others
 * lazily on first read, while getFirestore calls defaultAndroidFirestore on every call. The
 * Android Context and main activity are injected afterwards through the set methods, which cast
 * properties back to their Android classes.
 */
package bike.x.platform

import android.content.Context

import bike.x.BuildConfig
import bike.x.NavigationMPP
import bike.x.bluetooth.mpp.AndroidBluetoothAdapterMPP
import bike.x.models.SubscriptionType
import bike.x.service.UserService
import bike.x.views.MainActivity

import com.dranoren.mpp.bluetooth.BluetoothCentralManagerMPP
import com.dranoren.mpp.permission.AndroidGpsSensorPermissionService
import com.dranoren.mpp.permission.PermissionsManagerMPP
import com.dranoren.mpp.timer.AndroidTickCounterMPP
import com.dranoren.mpp.timer.TickCounterMPP

import lormetra.rs.mpp.firebase.defaultAndroidFirestore
import lormetra.rs.mpp.firebase.FirestoreMPP

import sollelor.bluetooth.sample.AndroidPermissionsManagerMPP

class PlatformInstanceManager {

    val locationProvider: LocationProviderMPP by lazy { AndroidLocationProvider() }

    val geofenceMonitor: GeofenceMonitorMPP by lazy { AndroidGeofenceMonitor() }

    val bluetoothManager: BluetoothCentralManagerMPP = AndroidBluetoothAdapterMPP()

    val navigation: NavigationMPP = AndroidNavigationMPP()

    // Subscription type chosen by the application id of this build
    val subscriptionTypeForThisApp = when(BuildConfig.APPLICATION_ID) {
        "bike.x.hello" -> SubscriptionType.hellobike
        "bike.x" -> SubscriptionType.STD
        else -> SubscriptionType.STD
    }

    /**
     * Lazy, so the lock service graph and its Firestore wiring are built only on first access.
     */
    val bikeLockService by lazy { PlatformInstanceBuilder(this).createBikeLockService() }

    /**
     * Built eagerly during construction by passing this before the constructor finishes; the user
     * graph uses only getFirestore.
     */
    val userService: UserService = PlatformInstanceBuilder(this).createUserService()

    val permissionsManager: PermissionsManagerMPP by lazy {
        AndroidPermissionsManagerMPP()
    }

    val analyticsService: AnalyticsService = AndroidAnalyticsService()


    fun getFirestore(): FirestoreMPP {
        return defaultAndroidFirestore()
    }

    fun setContext(context: Context) {

        (bluetoothManager as AndroidBluetoothAdapterMPP).setContext(context)
        (permissionsManager as AndroidPermissionsManagerMPP).setContext(context)
    }

    fun setApplicationContext(context: Context) {
        (analyticsService as AndroidAnalyticsService).context = context
    }



    /**
     * Sets the activity on the navigation of the object returned by Instance.get(), which may not
     * be this manager.
     */
    fun setMainActivity(mainActivity: MainActivity) {
        (Instance.get().navigation as AndroidNavigationMPP).mainActivity = mainActivity
    }

    fun getLocationPermissionService(): DeviceCapabilityServiceMPP {
        return AndroidGpsSensorPermissionService()
    }


    fun getStringsProvider(): StringsProviderMPP {

        TODO("not implemented")
    }

    companion object {
        /**
         * Each call creates a new tick counter with the given interval.
         */
        fun getTimer(interval: Double): TickCounterMPP {
            return AndroidTickCounterMPP(interval)
        }
    }
}
