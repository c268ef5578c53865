package bike.x.views

import bike.x.AppHost
import bike.x.Rider
import bike.x.platform.Instance
import bike.x.views.SpotSteps.SPOT_A
import bike.x.views.SpotSteps.SPOT_B
import bike.x.views.SpotSteps.card
import bike.x.views.SpotSteps.marker
import bike.x.views.SpotSteps.markerShows
import bike.x.views.SpotSteps.tapMap
import bike.x.views.SpotSteps.tapMarker

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["lormetra.rs.mpp.GetTimeMillisKt", "com.google.firebase.firestore.FirebaseFirestore"])
class ParkingSpotRulesTest {

    private val firestore = FirebaseFirestore.getInstance()

    private fun ref(path: String) = firestore.document(path)

    private fun write(path: String, vararg fields: Pair<String, Any?>) {
        firestore.document(path).set(mapOf("active" to true, "activationTimestamp" to Timestamp.now(), *fields))
    }

    @Test
    fun aSpotOutsideTheSubscriptionNoFreeBikesAndAJourneyAreRefused() {
        val main = Rider.signInRider()

        // Another rider takes Old Canal's only bike while its card is open: the marker and the card
        // say 0, and the card offers nothing.
        tapMarker(main, SPOT_B)
        assertTrue(card(main).contains("Reserve"))
        write("reservations/resIdle", "parkingSpot" to ref("parkingSpots/spotB"), "bike" to ref("bikes/2001"),
            "user" to ref("users/idle1"), "subscription" to ref("users/idle1/subscriptions/sub2"))
        AppHost.follow(main)
        assertTrue(markerShows(main, SPOT_B, 0))
        assertEquals(listOf("Old Canal", "0", "Old Canal 40", "Beside the bridge"), card(main))
        tapMap(main)
        assertFalse(Instance.get().navigation.isModalShowing())

        // The subscription ends just as the rider taps a spot (the card opens after the change
        // arrives): the spot is no longer in it, so the service's error shows and the card closes.
        firestore.document("users/rider1/subscriptions/sub1").update(mapOf("active" to false))
        marker(main, SPOT_A).performClick()
        AppHost.follow(main)
        assertEquals("Somehow ended up opening a Parkingspot that is not in the subscription of the user.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), card(main))
        firestore.document("users/rider1/subscriptions/sub1").update(mapOf("active" to true))
        AppHost.follow(main)

        // A journey started elsewhere while a spot's card is open: the error shows, the card closes.
        tapMarker(main, SPOT_A)
        assertTrue(card(main).contains("Reserve"))
        write("journeys/journeyX", "start" to ref("parkingSpots/spotA"), "bike" to ref("bikes/1001"),
            "user" to ref("users/rider1"), "subscription" to ref("users/rider1/subscriptions/sub1"))
        AppHost.follow(main)
        assertEquals("Can not have a journey journeyX and also reserve a bike.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), card(main))
    }
}
