package bike.x

import bike.x.RideSteps.between
import bike.x.RideSteps.doc
import bike.x.RideSteps.idle
import bike.x.RideSteps.journeys
import bike.x.RideSteps.refId
import bike.x.RideSteps.rideTo
import bike.x.RideSteps.spotA
import bike.x.RideSteps.spotB
import bike.x.RideSteps.texts
import bike.x.service.ServiceInstanceHelper
import bike.x.views.SpotSteps.SPOT_A
import bike.x.views.SpotSteps.SPOT_B
import bike.x.views.SpotSteps.card
import bike.x.views.SpotSteps.markerShows
import bike.x.views.SpotSteps.tapMarker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reserved on the map at Old Canal, a ride on bike 2001 (its key's pass keys are its own) with a
 * pause, ended at Station Square. Once it has left Old Canal, no user update and no marker counts
 * the ridden bike there again.
 */
@RunWith(RobolectricTestRunner::class)
class OldCanalRideTest {

    @Test
    fun aRideOnBike2001FromOldCanalToStationSquare() {
        RideSteps.phoneAt(spotB)
        val lock = RideSteps.lockInRange("lock2001")
        val main = Rider.signInRider()
        tapMarker(main, SPOT_B)
        Rider.tap(main, R.id.reserveButton)
        assertTrue(markerShows(main, SPOT_B, 0))

        // Once the ride has taken bike 2001 off Old Canal, no user update brings it back there.
        val atOldCanal = mutableListOf<List<String>>()
        ServiceInstanceHelper.get().userServiceInstance.onUser { user ->
            atOldCanal += user.subscriptions.single().subscriptionPlan.pools.single().parkingSpots_.single { it.id == SPOT_B }.bikes_.map { it.id }
        }
        Rider.tap(main, R.id.selectBikeButton)
        Rider.type(main, R.id.bikeNumberEditText, "2001")
        Rider.tap(main, R.id.connectButton)
        val journey = journeys().single()
        assertEquals(null, doc("bikes/2001").get("parkingSpot"))
        assertTrue(texts(main).containsAll(listOf("Your ride", "2001", "Lock & end")))
        assertTrue(markerShows(main, SPOT_B, 0))

        rideTo(between)
        Rider.tap(main, R.id.lockAndPauseButton)
        lock.pushShut()
        idle()
        Rider.tap(main, R.id.unlockButton)
        rideTo(spotA)
        Rider.tap(main, R.id.lockAndEndButton)
        lock.pushShut()
        idle()

        assertEquals("spotA", refId(doc("journeys/${journey.id}"), "end"))
        assertEquals(false, doc("journeys/${journey.id}").getBoolean("active"))
        assertTrue(texts(main).containsAll(listOf("From", "To", "Old Canal", "Station Square", "Continue")))
        Rider.tap(main, R.id.continueButton)
        assertTrue(atOldCanal.toString(), atOldCanal.dropWhile { it == listOf("2001") }.let { it.size > 1 && it.all(List<String>::isEmpty) })
        assertTrue(markerShows(main, SPOT_A, 3))
        assertTrue(markerShows(main, SPOT_B, 0))
        tapMarker(main, SPOT_B)
        assertEquals(listOf("Old Canal", "0", "Old Canal 40", "Beside the bridge"), card(main))
    }
}
