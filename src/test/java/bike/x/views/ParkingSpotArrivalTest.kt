/*
 * One rider's route from reserving at spotA to choosing a bike, driven through SpotSteps. Location
 * is allowed first, then the rider signs in, reserves from about 1.2 km away and follows the
 * directions. Each walkTo reports a fix and then lets ten seconds pass. Within the arrival radius
 * the card swaps Directions for Select bike and logs move-in and move-out events. Select bike then
 * closes the card and opens the selection.
 */
package bike.x.views

import android.content.Intent

import bike.x.R
import bike.x.Rider
import bike.x.views.SpotSteps.SPOT_A
import bike.x.views.SpotSteps.allowLocation
import bike.x.views.SpotSteps.card
import bike.x.views.SpotSteps.events
import bike.x.views.SpotSteps.pass
import bike.x.views.SpotSteps.tap
import bike.x.views.SpotSteps.tapMarker
import bike.x.views.SpotSteps.texts
import bike.x.views.SpotSteps.walkTo

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["lormetra.rs.mpp.GetTimeMillisKt", "com.google.firebase.firestore.FirebaseFirestore"])
class ParkingSpotArrivalTest {

    /**
     * The texts of the reserved card that stay the same while walking. The countdown and the
     * buttons are appended per step.
     */
    private val reserved = listOf("Station Square", "1", "Station Square 1", "Under the station canopy", "A bike is reserved for you.", "Time left:")

    @Test
    fun directionsLeadToTheSpotWhereSelectBikeOpensTheSelection() {
        allowLocation()
        val main = Rider.signInRider()
        walkTo(52.0800, 5.1214)  // about 1.2 km south of Station Square
        tapMarker(main, SPOT_A)
        tap(main, R.id.reserveButton)
        pass(Duration.ofSeconds(1))
        // One second after reserving, the countdown reads 14m 59s from its 15 minutes.
        assertEquals(reserved + listOf("14m 59s", "Cancel reservation", "Directions"), card(main))

        // Directions: walking directions to the spot in Google Maps.
        main.findViewById<android.view.View>(R.id.navigateButton)!!.performClick()
        val directions = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // Walking navigation to spotA's coordinates ("mode=w"), addressed to the Google Maps
        // package.
        assertEquals("google.navigation:q=52.0907,5.1214&mode=w", directions.data.toString())
        assertEquals("com.google.android.apps.maps", directions.`package`)
        // Called only to clear the log, so the move events checked below start empty.
        events()

        // Walking up: 110 m away is still outside the 50 m arrival radius, 44 m away is inside.
        walkTo(52.0897, 5.1214)
        assertTrue(card(main).contains("Directions"))
        walkTo(52.0903, 5.1214)
        // The filter drops the countdown text such as "14m 39s", which keeps changing as each
        // walkTo passes ten seconds. No fixed text contains "m ".
        assertEquals(reserved + listOf("Cancel reservation", "Select bike"), card(main).filter { !it.contains("m ") })
        // 52.0880 lies about 300 m south of the spot, outside the radius again, so Directions
        // returns.
        walkTo(52.0880, 5.1214)
        assertTrue(card(main).contains("Directions"))
        walkTo(52.0906, 5.1214)
        assertTrue(card(main).contains("Select bike"))
        // Only moves logged since the clear at the Directions step are counted: in, out, in.
        assertEquals(listOf("parking_spot_move_in", "parking_spot_move_out", "parking_spot_move_in"), events().filter { it.startsWith("parking_spot_move") })

        // Select bike: the select-bike card takes the parking-spot card's place.
        tap(main, R.id.selectBikeButton)
        // The parking-spot card is closed; the select-bike card shows in its place.
        assertEquals(emptyList<String>(), card(main))
        assertTrue(texts(main).containsAll(listOf("Select a bike", "Enter the 4-digit number on the bike.")))
        assertTrue(events().containsAll(listOf("select_bike_button_press", "select_bike_screen_open")))
    }
}
