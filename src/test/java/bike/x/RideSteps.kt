/*
 * Simulates the rider's phone, position, lock and Firestore for the ride tests, using Robolectric
 * shadows and the app's own data services. The steps bluetooth, rideTo, lockInRange, spot and
 * reserve run the main looper before they return, so the app's callbacks have already landed. The
 * steps doc, journeys and refId read Firestore directly for assertions.
 */
package bike.x

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View

import bike.x.bluetooth.locks.axa.standin.AxaLockStandIn
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.Subscription
import bike.x.models.data.User
import bike.x.service.data.ParkingSpotDataService
import bike.x.service.data.ReservationDataService

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

import java.time.Duration

import lormetra.rs.mpp.firebase.defaultAndroidFirestore
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ride's world around the app: the rider's phone, where the rider is, the lock, Firestore. */
object RideSteps {

    val spotA = 52.0907 to 5.1214
    val spotB = 52.0997 to 5.1214
    /**
     * This point is half-way in latitude between the two spots, (52.0907 + 52.0997) / 2 = 52.0952,
     * on the same longitude, which puts it about 500 m from each spot.
     */
    val between = 52.0952 to 5.1214

    private val locationManager get() =
        RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Advances the main looper's clock by [seconds] and runs every task that falls due; with 0 it
     * runs only what is due now.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Location and Bluetooth on and allowed; the rider stands at [at]. */
    fun phoneAt(at: Pair<Double, Double>) {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Bluetooth off means off: no scanning either.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false)
        locate(at)
    }

    private fun locate(at: Pair<Double, Double>) = shadowOf(locationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at.first; longitude = at.second; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

    /** The rider turns Bluetooth [on] or off. */
    fun bluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        // Changing the shadow alone tells no one, so the state-changed broadcast is what reaches
        // the app's receivers, and idle lets them run.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
        idle()
    }

    /** A minute's ride to [to]; the location updates come at most every few seconds. */
    fun rideTo(to: Pair<Double, Double>) {
        // The minute passes before the new fix is sent, and idle then delivers the fix.
        idle(60)
        locate(to)
        idle()
    }

    /** The stand-in of a seeded lock, in range. */
    fun lockInRange(lockId: String): AxaLockStandIn {
        // A stored address such as 001122331001 becomes 00:11:22:33:10:01; a lock document without
        // the field fails here on !!.
        val mac = doc("locks/$lockId").getString("macAddress")!!.chunked(2).joinToString(":")
        // The idle after advertise lets the app's scan meet the lock before the step returns.
        return AxaLockStandIn(mac, 4).also { it.advertise(); idle() }
    }

    val bin = ListenersMPPBin()

    fun spot(id: String): ParkingSpot {
        var spot: ParkingSpot? = null
        ParkingSpotDataService(defaultAndroidFirestore(), bin, false).get(id, { spot = it }, { throw it })
        // The service answers on the main looper; if no answer has come by the end of idle, !!
        // throws.
        idle()
        return spot!!
    }

    /** The rider's reservation at the spot, written as the app writes it. */
    fun reserve(spotId: String): Reservation {
        var reservation: Reservation? = null
        ReservationDataService(defaultAndroidFirestore(), bin).addAndSnapshot(
            User("rider1", mutableMapOf()), spot(spotId), Subscription("sub1", mapOf()), { reservation = it }, { throw it })
        idle()
        return reservation!!
    }

    fun doc(path: String): DocumentSnapshot = FirebaseFirestore.getInstance().document(path).get().result!!

    fun journeys(): List<DocumentSnapshot> = FirebaseFirestore.getInstance().collection("journeys").get().result!!.documents

    fun refId(snapshot: DocumentSnapshot, field: String) =
        (snapshot.get(field) as com.google.firebase.firestore.DocumentReference?)?.path?.substringAfterLast('/')

    fun texts(screen: Activity) = AppHost.visibleTexts(screen)

    /**
     * isShown is true only when the view and all its ancestors are visible; a view missing from
     * the screen fails on !!.
     */
    fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id)!!.isShown
}
