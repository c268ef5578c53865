package bike.x

import android.view.ViewGroup
import android.widget.ImageView

import bike.x.RideSteps.between
import bike.x.RideSteps.doc
import bike.x.RideSteps.idle
import bike.x.RideSteps.journeys
import bike.x.RideSteps.refId
import bike.x.RideSteps.rideTo
import bike.x.RideSteps.shown
import bike.x.RideSteps.spotA
import bike.x.RideSteps.spotB
import bike.x.RideSteps.texts

import com.google.android.gms.maps.SupportMapFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A whole ride on the main screen: reserved at spotA, the rider selects bike 1001 by its number,
 * unlocks it, pauses and unlocks again on the way, after the lock has reconnected, and locks it and
 * ends the ride at spotB.
 */
@RunWith(RobolectricTestRunner::class)
class RideTest {

    @Test
    fun aRideFromStationSquareToOldCanal() {
        RideSteps.phoneAt(spotA)
        val reservation = RideSteps.reserve("spotA")
        val lock = RideSteps.lockInRange("lock1001")
        val main = Rider.signInRider()

        // The reserved spot's card, then the select-bike card.
        Rider.tap(main, R.id.selectBikeButton)
        Rider.type(main, R.id.bikeNumberEditText, "1001")
        Rider.tap(main, R.id.connectButton)

        // Taken, unlocked and started: the reservation ends, the bike leaves its spot.
        val journey = journeys().single()
        assertEquals(true, journey.getBoolean("active"))
        assertEquals("1001", refId(journey, "bike"))
        assertEquals("spotA", refId(journey, "start"))
        assertEquals(false, doc("reservations/${reservation.id}").getBoolean("active"))
        assertEquals(null, doc("bikes/1001").get("parkingSpot"))
        idle(1)  // the card's time ticks on the main looper
        val card = texts(main)
        assertTrue(card.toString(), card.containsAll(listOf("Your ride", "Bike", "1001", "Lock & end")))
        assertTrue(card[card.indexOf("Your ride") + 1].matches(Regex("\\d+s")))

        // Outside every spot the rider can only pause. On the way the lock goes out of range and
        // comes back, and Bluetooth goes off and on: each time the card connects again.
        rideTo(between)
        lock.goOutOfRange()
        idle()
        assertTrue(texts(main).contains("Connecting…"))
        lock.advertise()
        idle(10)
        assertTrue(shown(main, R.id.lockAndPauseButton))
        RideSteps.bluetooth(false)
        assertTrue(texts(main).contains("Connecting…"))
        RideSteps.bluetooth(true)
        idle(10)
        assertTrue(shown(main, R.id.lockAndPauseButton))
        assertFalse(shown(main, R.id.lockAndEndButton))
        Rider.tap(main, R.id.lockAndPauseButton)
        assertTrue(texts(main).containsAll(listOf("Push the lock shut to lock the bike.", "Waiting for the lock…")))
        lock.pushShut()
        idle()
        assertTrue(shown(main, R.id.unlockButton))
        assertFalse(shown(main, R.id.lockAndPauseButton))
        Rider.tap(main, R.id.unlockButton)
        assertTrue(shown(main, R.id.lockAndPauseButton))

        rideTo(spotB)
        assertTrue(shown(main, R.id.lockAndEndButton))
        Rider.tap(main, R.id.lockAndEndButton)
        assertTrue(journeys().single().getBoolean("active")!!)
        lock.pushShut()
        idle()

        // The receipt; the journey is over at spotB and the bike parked there.
        val ended = doc("journeys/${journey.id}")
        assertEquals(false, ended.getBoolean("active"))
        assertEquals("spotB", refId(ended, "end"))
        assertEquals("spotB", refId(doc("bikes/1001"), "parkingSpot"))
        val receipt = texts(main)
        assertTrue(receipt.toString(), receipt.containsAll(listOf("From", "To", "Station Square", "Old Canal", "Continue")))
        assertEquals(2, receipt.count { it.matches(Regex("\\d\\d:\\d\\d")) })

        Rider.tap(main, R.id.continueButton)
        assertEquals(listOf("Hello Bike"), texts(main))
        // The map's Old Canal marker now counts two bikes.
        val map = (main.supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment).view as ViewGroup
        val markers = (0 until map.childCount).map { map.getChildAt(it) }.filterIsInstance<ImageView>()
        markers[1].performClick()
        AppHost.follow(main)
        assertEquals(listOf("Old Canal", "2"), texts(main).take(2))
    }
}
