package bike.x.views

import bike.x.R
import bike.x.Rider
import bike.x.views.SpotSteps.SPOT_A
import bike.x.views.SpotSteps.SPOT_B
import bike.x.views.SpotSteps.card
import bike.x.views.SpotSteps.events
import bike.x.views.SpotSteps.markerShows
import bike.x.views.SpotSteps.pass
import bike.x.views.SpotSteps.reservationsAt
import bike.x.views.SpotSteps.tap
import bike.x.views.SpotSteps.tapMap
import bike.x.views.SpotSteps.tapMarker

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["lormetra.rs.mpp.GetTimeMillisKt", "com.google.firebase.firestore.FirebaseFirestore"])
class ParkingSpotCardTest {

    @Test
    fun markerOpensTheCardReserveCountsDownCancelGivesTheBikeBack() {
        val main = Rider.signInRider()
        val firestore = FirebaseFirestore.getInstance()

        // The spot's card: name, address, description, free bikes; the map closes it.
        tapMarker(main, SPOT_B)
        assertEquals(listOf("Old Canal", "1", "Old Canal 40", "Beside the bridge", "Reserve"), card(main))
        tapMap(main)
        assertEquals(emptyList<String>(), card(main))
        tapMarker(main, SPOT_A)
        assertEquals(listOf("Station Square", "2", "Station Square 1", "Under the station canopy", "Reserve"), card(main))
        assertTrue(markerShows(main, SPOT_A, 2))
        events()

        // Reserve: the card waits, then shows the reservation counting down from 15 minutes.
        main.findViewById<android.view.View>(R.id.reserveButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(listOf("Station Square", "2", "Station Square 1", "Under the station canopy", "Please wait…"), card(main))
        pass(Duration.ofSeconds(1))
        assertEquals(listOf("Station Square", "1", "Station Square 1", "Under the station canopy", "A bike is reserved for you.",
            "Time left:", "14m 59s", "Cancel reservation", "Directions"), card(main))
        // A minute less half a second: the countdown ticks every tenth of a second or so, and a
        // full minute would leave it on the edge between 13m 59s and 13m 58s.
        pass(Duration.ofMillis(59_500))
        assertTrue(card(main).contains("13m 59s"))
        assertTrue(markerShows(main, SPOT_A, 1))
        val reservation = reservationsAt(SPOT_A).single()
        assertEquals(true, reservation.get("active"))
        assertEquals(firestore.document("users/rider1"), reservation.get("user"))
        assertEquals(firestore.document("users/rider1/subscriptions/sub1"), reservation.get("subscription"))
        assertEquals(listOf("reserve_bike_button_press", "firestore_reservation_create/request", "firestore_reservation_create/success"),
            events().filter { it.contains("reserv") })

        // While reserved, the map keeps the card.
        tapMap(main)
        assertTrue(card(main).contains("Cancel reservation"))

        // Cancel: the reservation is soft-deleted, the card closes, the bike is free again.
        tap(main, R.id.cancelButton)
        val cancelled = reservationsAt(SPOT_A).single()
        assertEquals(false, cancelled.get("active"))
        assertTrue(cancelled.get("deactivationTimestamp") is Timestamp)
        assertEquals(emptyList<String>(), card(main))
        assertTrue(markerShows(main, SPOT_A, 2))
        assertTrue(events().containsAll(listOf("cancel_reservation_button_press", "firestore_reservation_cancel/request",
            "firestore_reservation_cancel/success", "map_screen_open")))
    }
}
