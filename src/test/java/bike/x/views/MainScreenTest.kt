/*
 * Robolectric tests drive the main map screen as a signed-in rider. MainScreen opens the app
 * through AppHost, signing in through Rider when the app lands on login. It treats the map
 * fragment's child ImageViews as the spot markers and reads analytics messages logged under the
 * "FirebaseAnalytics" tag. MainScreenTest covers the markers, the camera, the device location
 * feeding the provider and analytics, the permissions card and logout. The other classes write
 * Firestore documents for bikes, reservations and journeys, then check the marker counts or which
 * card opens. After each action the main looper is idled so posted work runs before the asserts
 * read the UI.
 */
package bike.x.views

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders

import bike.x.AppHost
import bike.x.R
import bike.x.Rider
import bike.x.extensions.markerOptions
import bike.x.models.data.GeoPoint
import bike.x.platform.Instance
import bike.x.service.UserServiceImpl
import bike.x.viewmodels.AndroidMainViewModel

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.maps.android.ui.IconGenerator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** What the main screen shows and does for a person; state shared by one class stays signed in. */
object MainScreen {
    /**
     * A getter, so every access calls RuntimeEnvironment.getApplication() again instead of keeping
     * the first value the object saw.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val locationManager get() = app.getSystemService(LocationManager::class.java)!!
    val firestore get() = FirebaseFirestore.getInstance()

    /** Launches the app, signing [email] in when it lands on the login tabs. */
    fun open(email: String = "rider@hello.bike", password: String = "ride2026!"): MainActivity =
        AppHost.launch() as? MainActivity ?: Rider.signIn(email, password) as MainActivity

    /**
     * Children are taken in the order the map view holds them, unsorted, so an index passed to
     * tapMarker means that child position.
     */
    private fun markerViews(screen: MainActivity): List<ImageView> {
        val map = screen.supportFragmentManager.findFragmentById(R.id.mapView)!!.view as ViewGroup
        // Every child must be an ImageView: any other view type in the map makes this cast throw.
        return (0 until map.childCount).map { map.getChildAt(it) as ImageView }
    }

    /** The counts that the markers' icons show, in the order of the spots (spotA, spotB). */
    fun markerLabels(screen: MainActivity): List<String> = markerViews(screen).map { view ->
        val shown = (view.drawable as BitmapDrawable).bitmap
        (0..9).map { "$it" }.first { label ->
            IconGenerator(app).markerOptions(app, LatLng(0.0, 0.0), label).icon.bitmap.sameAs(shown)
        }
    }

    /**
     * Idling after the click lets the marker's posted handling, such as opening a card, finish
     * before the caller asserts.
     */
    fun tapMarker(screen: MainActivity, index: Int) {
        markerViews(screen)[index].performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Idles first so that texts posted by earlier steps are on screen before AppHost.visibleTexts
     * reads them.
     */
    fun texts(screen: Activity): List<String> {
        ShadowLooper.idleMainLooper()
        return AppHost.visibleTexts(screen)
    }

    /**
     * A GPS-provider fix whose time is [at] in milliseconds. The location test gives 1000 to its
     * first fix and 2000 to its second, so the second is the newer one.
     */
    fun location(latitude: Double, longitude: Double, at: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = at
    }

    /**
     * A reference from a path such as "parkingSpots/spotB". Documents written with these
     * references can link to a spot, bike, user or subscription.
     */
    fun ref(path: String) = firestore.document(path)

    /**
     * Returns every message logged under the tag during this test. Unlike SpotSteps.events it
     * never clears the log, so earlier events stay in the list.
     */
    fun analytics(): List<String> = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
}

/**
 * Native graphics mode renders the marker icons, so the bitmaps that markerLabels compares with
 * sameAs differ by digit. The fixed qualifiers give every test the same screen size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
class MainScreenTest {

    /**
     * The card texts must match exactly, since the tests compare them with contains and
     * containsAll.
     */
    private val bluetoothOff = "Bluetooth is off. Tap to turn it on."
    private val locationOff = "Location is off. Tap to turn it on."
    private val locationNotAllowed = "Location is not allowed. Tap to allow it."

    /**
     * The view must exist (!! throws otherwise), and the looper is idled so the click's effects
     * land before the next read.
     */
    private fun tap(screen: Activity, id: Int) {
        screen.findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Two spots carry 2 and 1 free bikes, in the markers' child order. The camera uses zoom 12 and
     * latitude 52.0907, the first spot's latitude.
     */
    @Test
    fun spotsOfTheSubscriptionShowAsMarkersWithTheirFreeBikes() {
        val screen = MainScreen.open()
        assertEquals(listOf("2", "1"), MainScreen.markerLabels(screen))
        // The default view's zoom, then centred on the first spot.
        val camera = screen.map!!.cameraPosition
        // The 1e-9 tolerance accepts only floating-point noise, not a different centre.
        assertEquals(52.0907, camera.target.latitude, 1e-9)
        assertEquals(12f, camera.zoom)
    }

    /**
     * The permission and a fix are set before the app opens, so a last-known location already
     * exists when the map becomes ready.
     */
    @Test
    fun deviceLocationReachesTheProviderItsListenersAndAnalytics() {
        shadowOf(MainScreen.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(MainScreen.locationManager).simulateLocation(MainScreen.location(52.0907, 5.1214, 1000))
        val screen = MainScreen.open()
        // The last known fix is taken once the map is ready.
        assertEquals(GeoPoint(52.0907, 5.1214), Instance.get().locationProvider.getLocation())

        // An open spot card monitors its geofence: the provider then follows the device.
        MainScreen.tapMarker(screen, 1)
        // The second fix is 0.009 degrees of latitude further north and carries a later time (2000
        // against 1000). It reaches the provider only because the open spot card is now following
        // the device.
        shadowOf(MainScreen.locationManager).simulateLocation(MainScreen.location(52.0997, 5.1214, 2000))
        // Idling delivers the simulated fix to the registered location listeners before the
        // provider is read.
        ShadowLooper.idleMainLooper()
        assertEquals(GeoPoint(52.0997, 5.1214), Instance.get().locationProvider.getLocation())

        // Centring on the user takes the known fix and zooms in on it.
        ViewModelProviders.of(screen).get(AndroidMainViewModel::class.java).baseViewModel.centerOnUserLocationPressed()
        // The camera is now centred on the latest fix, not the first one, and zoomed to 18 instead
        // of the default 12.
        assertEquals(52.0997, screen.map!!.cameraPosition.target.latitude, 1e-9)
        assertEquals(18f, screen.map!!.cameraPosition.zoom)
        assertTrue(screen.map!!.isMyLocationEnabled)

        // Events logged from now on carry the location.
        MainScreen.tapMarker(screen, 0)
        // The last message doubles as the failure message, so a failing run prints the logged
        // event text.
        assertTrue(MainScreen.analytics().last(), MainScreen.analytics().last().contains("location=52.0997, 5.1214"))
    }

    /**
     * The screen opens without the location permission and with Bluetooth disabled, while location
     * itself is on. The card therefore lists Bluetooth off and location not allowed, but not
     * location off.
     */
    @Test
    fun permissionsCardShowsWhatIsMissingAndItsButtonsAct() {
        val screen = MainScreen.open()
        var texts = MainScreen.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf(bluetoothOff, locationNotAllowed)))
        assertFalse(texts.contains(locationOff))

        // Tapping the Bluetooth line is expected to enable the adapter itself and remove its line
        // from the card.
        tap(screen, R.id.notification_bt_off)
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)
        assertFalse(MainScreen.texts(screen).contains(bluetoothOff))

        tap(screen, R.id.notification_gps_denied)
        // The request must use code 66 and ask only for fine location.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(66, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The grant is set before the result is delivered, so any permission check made while the
        // result is handled agrees with the GRANTED value passed in.
        shadowOf(MainScreen.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen.onRequestPermissionsResult(66, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Once both problems are solved the card shows nothing, and "Hello Bike" is the only
        // visible text.
        assertEquals(listOf("Hello Bike"), MainScreen.texts(screen))
    }

    @Test
    fun locationTurnedOffAndOnWhileTheScreenShowsUpdatesTheCard() {
        val screen = MainScreen.open()
        // GPS is switched off after the screen is already open, so the card has to update from a
        // provider change rather than at start-up.
        shadowOf(MainScreen.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertTrue(MainScreen.texts(screen).contains(locationOff))

        // Turning it on goes through the settings check; its resolution opens the location settings.
        tap(screen, R.id.notification_gps_off)
        val settings = shadowOf(MainScreen.app).nextStartedActivity
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
        // Only the network provider is enabled here while GPS stays off. That is already enough to
        // clear the location-off line.
        shadowOf(MainScreen.locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertFalse(MainScreen.texts(screen).contains(locationOff))
    }

    @Test
    fun aTurnedScreenAsksForPermissionThroughItself() {
        MainScreen.open()
        // A separately built MainActivity goes through setup and recreate, and the permission
        // request must come from this recreated instance.
        val turned = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        tap(turned, R.id.notification_gps_denied)
        assertEquals(66, shadowOf(turned).lastRequestedPermission.requestCode)
    }

    @Test
    fun permissionResultsUpdateOnlyOnAGrant() {
        val screen = MainScreen.open()
        tap(screen, R.id.notification_gps_denied)
        // Denied, or interrupted with no result: the card keeps asking.
        screen.onRequestPermissionsResult(66, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Arrays with no results, as after an interrupted request, must neither count as a grant
        // nor fail.
        screen.onRequestPermissionsResult(66, arrayOf(), intArrayOf())
        assertTrue(MainScreen.texts(screen).contains(locationNotAllowed))
    }

    @Test
    fun logoutAsksWithTheEmailAndSignsOutOnOk() {
        // The callback count is read before the screen opens, so it can show afterwards that
        // closing the main screen removed its callback.
        val userCallbacks = (Instance.get().userService as UserServiceImpl).onUserCallbacks
        val callbacksBefore = userCallbacks.size
        val screen = MainScreen.open()
        tap(screen, R.id.fab_logout)
        assertTrue(MainScreen.texts(screen).contains("You are signed in as rider@hello.bike. Do you want to log out?"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancel leaves the user on the same screen, checked by identity, and keeps them signed
        // in.
        assertTrue(AppHost.follow(screen) === screen)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(FirebaseAuth.getInstance().currentUser != null)

        tap(screen, R.id.fab_logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK must lead to the login activity, whose tabs show "Sign Up" and "Sign In".
        val login = AppHost.follow(screen)
        assertTrue(login is AuthenticationActivity)
        assertTrue(MainScreen.texts(login).containsAll(listOf("Sign Up", "Sign In")))
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The closed main screen no longer hears of user updates.
        assertEquals(callbacksBefore, userCallbacks.size)

        // Screens and app state went to analytics.
        val log = MainScreen.analytics()
        // Events are matched by prefix, because the logged messages carry parameters after the
        // name.
        listOf("screen map", "event app_enter_foreground", "event app_enter_background",
            "event login_screen_open").forEach { event -> assertTrue(event, log.any { it.startsWith(event) }) }
    }
}

/**
 * Native graphics again, because these tests read the marker icons through markerLabels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenFirestoreTest {

    @Test
    fun aBikeAddedOrAReservationMadeRedrawsTheMarkers() {
        val screen = MainScreen.open()
        // The counts are compared relative to these starting labels. With labels "2" and "1",
        // adding a bike gives [2, 2] and the reservation then gives [1, 2].
        val before = MainScreen.markerLabels(screen).map { it.toInt() }
        // An active bike linked to spotB raises the second marker's count by one.
        MainScreen.ref("bikes/2002").set(mapOf("active" to true, "parkingSpot" to MainScreen.ref("parkingSpots/spotB"),
            "lock" to MainScreen.ref("locks/lock2001")))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(before[0], before[1] + 1), MainScreen.markerLabels(screen).map { it.toInt() })

        reserveAtSpotA()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(before[0] - 1, before[1] + 1), MainScreen.markerLabels(screen).map { it.toInt() })
    }

    /**
     * The reservation exists before the app opens, so opening the main screen must bring up its
     * spot's card at once and log the parking_spot screen.
     */
    @Test
    fun anActiveReservationOpensItsCardWithTheMainScreen() {
        reserveAtSpotA()
        val screen = MainScreen.open()
        assertTrue(MainScreen.texts(screen).toString(), MainScreen.texts(screen).contains("Station Square"))
        assertTrue(MainScreen.analytics().any { it.startsWith("screen parking_spot") })
    }

    /**
     * An active reservation at spotA for rider1's sub1, activated now, which takes one of spotA's
     * free bikes.
     */
    private fun reserveAtSpotA() {
        MainScreen.ref("reservations/res1").set(mapOf("active" to true, "parkingSpot" to MainScreen.ref("parkingSpots/spotA"),
            "bike" to MainScreen.ref("bikes/1001"), "user" to MainScreen.ref("users/rider1"),
            "subscription" to MainScreen.ref("users/rider1/subscriptions/sub1"), "activationTimestamp" to Timestamp.now()))
    }
}

/**
 * There is no native graphics mode here, since this test checks the journey card's visibility and
 * analytics and no marker icons.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenJourneyTest {

    @Test
    fun anActiveJourneyOpensItsCardWithTheMainScreen() {
        // A journey links its spot through "start", while a reservation uses "parkingSpot".
        MainScreen.ref("journeys/j1").set(mapOf("active" to true, "start" to MainScreen.ref("parkingSpots/spotA"),
            "bike" to MainScreen.ref("bikes/1001"), "user" to MainScreen.ref("users/rider1"),
            "subscription" to MainScreen.ref("users/rider1/subscriptions/sub1"), "activationTimestamp" to Timestamp.now()))
        val screen = MainScreen.open()
        assertTrue(screen.findViewById<View>(R.id.journeyCard)!!.isShown)
        assertTrue(MainScreen.analytics().any { it.startsWith("screen journey") })
    }
}

@RunWith(RobolectricTestRunner::class)
class MainScreenIdleTest {

    @Test
    fun aUserWithoutAValidSubscriptionSeesNoMarkers() {
        // A user without a valid subscription gets no markers, and the camera centres on a
        // latitude different from the spots' 52.0907.
        val screen = MainScreen.open("idle@hello.bike", "idle2026!")
        assertEquals(emptyList<String>(), MainScreen.markerLabels(screen))
        assertEquals(52.36853, screen.map!!.cameraPosition.target.latitude, 1e-9)
    }
}
