package bike.x.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import bike.x.AppHost
import bike.x.R
import bike.x.extensions.markerOptions

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.maps.android.ui.IconGenerator

import java.time.Duration

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * What a rider does and sees around the parking-spot card. The test classes using these run with
 * the app's clock (getTimeMillis) and the Firestore stand-in's server timestamps instrumented, so
 * that letting time pass on the main looper moves the reservation countdown.
 */
object SpotSteps {

    const val SPOT_A = "spotA"  // Station Square, 52.0907 5.1214, 2 bikes
    const val SPOT_B = "spotB"  // Old Canal, 52.0997 5.1214, 1 bike

    /** The spots' markers on the map, spotB (north) before spotA. */
    private fun markers(main: MainActivity): List<ImageView> {
        val map = main.supportFragmentManager.findFragmentById(R.id.mapView)!!.view as ViewGroup
        return (0 until map.childCount).map { map.getChildAt(it) }.filterIsInstance<ImageView>().sortedBy { it.translationY }
    }

    fun marker(main: MainActivity, spot: String): ImageView = markers(main)[if (spot == SPOT_B) 0 else 1]

    /** True when the marker's icon shows [count] free bikes. */
    fun markerShows(main: MainActivity, spot: String, count: Int): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val expected = IconGenerator(app).markerOptions(app, LatLng(0.0, 0.0), "$count").icon!!.bitmap
        return expected.sameAs((marker(main, spot).drawable as BitmapDrawable).bitmap)
    }

    fun tapMarker(main: MainActivity, spot: String) {
        marker(main, spot).performClick()
        AppHost.follow(main)
    }

    /** A tap on the map's top left corner, where no marker is. */
    fun tapMap(main: MainActivity) {
        val map = main.findViewById<View>(R.id.mapView)!!
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        AppHost.follow(main)
    }

    fun tap(main: MainActivity, id: Int) {
        main.findViewById<View>(id)!!.performClick()
        AppHost.follow(main)
    }

    fun texts(main: MainActivity) = AppHost.visibleTexts(main)

    /** The texts the parking-spot card shows, top to bottom; empty while it is closed. */
    fun card(main: MainActivity): List<String> = shown(main.findViewById(R.id.parkingSpotCard)!!)

    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun pass(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The rider's phone reports a fix here; then ten seconds pass, as when walking. */
    fun walkTo(latitude: Double, longitude: Double) {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        pass(Duration.ofSeconds(10))
    }

    /** Location allowed and on, as the rider set it up. */
    fun allowLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    fun reservations(): List<DocumentSnapshot> =
        FirebaseFirestore.getInstance().collection("reservations").get().result!!.documents

    fun reservationsAt(spot: String) = reservations().filter { it.get("parkingSpot") == FirebaseFirestore.getInstance().document("parkingSpots/$spot") }

    /** The analytics events logged since the last call, by name and operation state ("name/state"). */
    fun events(): List<String> = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.split(" ") }
        .filter { it[0] == "event" }
        .map { words -> words[1] + (words.find { it.startsWith("operation_state=") }?.let { "/" + it.substringAfter("=") } ?: "") }
        .also { ShadowLog.clear() }
}
