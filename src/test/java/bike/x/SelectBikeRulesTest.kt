package bike.x

import bike.x.RideSteps.doc
import bike.x.RideSteps.idle
import bike.x.RideSteps.journeys
import bike.x.RideSteps.refId
import bike.x.RideSteps.shown
import bike.x.RideSteps.spotA
import bike.x.RideSteps.texts
import bike.x.service.data.ReservationDataService

import lormetra.rs.mpp.firebase.defaultAndroidFirestore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The select-bike card's rules, on one reservation at spotA: what it refuses, Close, and the
 * reservation going away while it is open.
 */
@RunWith(RobolectricTestRunner::class)
class SelectBikeRulesTest {

    @Test
    fun wrongNumbersAreRefusedCloseLetsTheLockGoAndAGoneReservationIsAnError() {
        RideSteps.phoneAt(spotA)
        val reservation = RideSteps.reserve("spotA")
        val main = Rider.signInRider()
        Rider.tap(main, R.id.selectBikeButton)

        // Connect needs a 4-digit number.
        Rider.type(main, R.id.bikeNumberEditText, "100")
        idle()
        assertFalse(main.findViewById<android.view.View>(R.id.connectButton)!!.isEnabled)

        // 2001 is a bike, but not at this spot: refused, and the rider may try another number.
        Rider.type(main, R.id.bikeNumberEditText, "2001")
        idle()
        assertTrue(main.findViewById<android.view.View>(R.id.connectButton)!!.isEnabled)
        Rider.tap(main, R.id.connectButton)
        assertTrue(shown(main, R.id.connectButton))
        assertEquals(listOf<Any>(), journeys())
        assertEquals("spotB", refId(doc("bikes/2001"), "parkingSpot"))

        // Close while the app looks for lock 1002: back at the spot's card, and the lock is let go,
        // so when it comes into range nothing takes it.
        Rider.type(main, R.id.bikeNumberEditText, "1002")
        Rider.tap(main, R.id.connectButton)
        assertTrue(texts(main).contains("Connecting…"))
        Rider.tap(main, R.id.closeButton)
        assertTrue(texts(main).containsAll(listOf("Station Square", "A bike is reserved for you.", "Select bike")))
        RideSteps.lockInRange("lock1002")
        idle(1)
        assertEquals(true, doc("locks/lock1002/keys/key1002").getBoolean("active"))

        // The reservation ends elsewhere while the rider selects a bike.
        Rider.tap(main, R.id.selectBikeButton)
        ReservationDataService(defaultAndroidFirestore(), RideSteps.bin).softDelete(reservation, {}, { throw it })
        idle()
        assertEquals("Reservation gone", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Hello Bike"), texts(main))
        assertEquals(listOf<Any>(), journeys())
    }
}
