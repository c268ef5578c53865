/*
 * Exercises the reservation, pool and journey data services against the seeded Firestore. Snapshot
 * listeners are opened before the writes so each test can check what reaches them. The journey
 * test chains the services: start turns a reservation and a bike into a journey, and end parks the
 * bike again, with each commit reaching the same listeners. Every error callback rethrows, and the
 * bin's listeners are removed after each test.
 */
package bike.x.service.data

import android.os.Looper
import bike.x.models.data.Bike
import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Pool
import bike.x.models.data.Reservation
import bike.x.models.data.Subscription
import bike.x.models.data.User
import lormetra.rs.mpp.firebase.DocumentReferenceMPP
import lormetra.rs.mpp.firebase.defaultAndroidFirestore
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class ReservationJourneyDataTest {

    private val bin = ListenersMPPBin()
    private val firestore = defaultAndroidFirestore()
    private val fail: (Exception) -> Unit = { throw it }
    /**
     * These are the same ids as the seeded rider and their subscription; the maps stay empty.
     */
    private val user = User("rider1", mutableMapOf())
    private val subscription = Subscription("sub1", mapOf())

    @After
    fun removeListeners() = bin.removeAllListeners()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun spot(id: String): ParkingSpot {
        var spot: ParkingSpot? = null
        ParkingSpotDataService(firestore, bin, false).get(id, { spot = it }, fail)
        idle()
        return spot!!
    }

    @Test
    fun poolArrivesWithItsSpotsBikesAndReservations() {
        var pool: Pool? = null
        PoolDataService(firestore, bin).onSnapshot("pool1", { pool = it }, fail)
        idle()

        assertEquals("City centre", pool!!.name)
        // Destructuring takes the first two spots in the order they were delivered.
        val (spotA, spotB) = pool!!.parkingSpots_
        assertEquals("Station Square", spotA.name)
        // Matches the latitude that RideSteps.spotA puts the rider at.
        assertEquals(52.0907, spotA.location.geopoint.latitude, 1e-9)
        assertEquals(50L, spotA.location.arrivalRadius)
        assertEquals(listOf("1001", "1002"), spotA.bikes_.map { it.id })
        assertEquals("001122332001", spotB.bikes_.single().lock.macAddress)
        // The seeded reservation at spotB is over, so the active filter leaves it out.
        assertEquals(listOf<Reservation>(), spotB.reservations_)
    }

    @Test
    fun seededReservationArrivesWithItsBikeAndLock() {
        var reservation: Reservation? = null
        ReservationDataService(firestore, bin).onSnapshot("res0", { reservation = it }, fail)
        idle()

        assertFalse(reservation!!.isActive)
        assertEquals("lock2001", reservation!!.bike.lock.id)
        // The timestamp is compared in epoch milliseconds against an instant parsed from ISO-8601
        // text.
        assertEquals(Instant.parse("2026-01-10T08:00:00Z").toEpochMilli(), reservation!!.activationTimestamp!!.UTCMillis)
        // Here the spot is still the raw reference, not a resolved ParkingSpot.
        assertEquals("spotB", (reservation!!.map["parkingSpot"] as DocumentReferenceMPP).id)
    }

    @Test
    fun addedThenSoftDeletedReservationReachesSpotListener() {
        val seen = mutableListOf<List<String>>()
        // Opened before the add, so seen records the spot's reservations after each change; last()
        // is the newest.
        ReservationsForParkingSpotDataService(firestore, bin).onSnapshot("", { seen.add(it.map { r -> r.id }) }, fail, "spotA")
        val service = ReservationDataService(firestore, bin)
        var reservation: Reservation? = null
        service.addAndSnapshot(user, spot("spotA"), subscription, { reservation = it }, fail)
        idle()

        val id = reservation!!.id
        assertTrue(reservation!!.isActive)
        // addAndSnapshot stamps the activation time itself.
        assertTrue(reservation!!.activationTimestamp!!.UTCMillis > 0)
        assertEquals(listOf(id), seen.last())

        var deleted = false
        service.softDelete(reservation!!, { deleted = true }, fail)
        idle()

        assertTrue(deleted)
        // softDelete also changes the instance passed in. The spot listener, which lists only
        // active reservations, now receives an empty list.
        assertFalse(reservation!!.isActive)
        assertEquals(listOf<String>(), seen.last())
    }

    @Test
    fun journeyStartAndEndCommitAndReachListeners() {
        val spotB = spot("spotB")
        val reservationService = ReservationDataService(firestore, bin)
        val bikeService = BikeDataService(firestore, bin)
        val journeyService = JourneyDataService(firestore, bin)
        var reservation: Reservation? = null
        reservationService.addAndSnapshot(user, spotB, subscription, { reservation = it }, fail)
        var bike: Bike? = null
        bikeService.onSnapshot("2001", { bike = it }, fail)
        var journeys: List<Journey> = listOf()
        // This listener collects every journey the query returns; single() below needs exactly
        // one.
        JourneysDataService(firestore, bin).onSnapshot("", { journeys = it }, fail, "")
        idle()
        assertEquals("spotB", bike!!.parkingSpot!!.id)

        // The app hands start a reservation whose spot reference the user service has replaced.
        reservation!!.map["parkingSpot"] = spotB
        var commits = 0
        // One commit ends the reservation, takes the bike off its spot and writes the journey;
        // both the bike listener and the journeys listener see the result.
        journeyService.start(reservation!!, reservationService, subscription, bike!!, bikeService, user, { commits++ }, fail)
        idle()

        assertEquals(1, commits)
        assertFalse(reservation!!.isActive)
        assertNull(bike!!.parkingSpot)
        val journey = journeys.single()
        assertEquals("2001", journey.bike.id)
        assertEquals("spotB", (journey.map["start"] as DocumentReferenceMPP).id)

        var ended: Journey? = null
        // Opened before end, so ended holds the state that end leaves behind.
        journeyService.onSnapshot(journey.id, { ended = it }, fail)
        journeyService.end(journey, spotB, bikeService, { commits++ }, fail)
        idle()

        assertEquals(2, commits)
        // end gives the bike its spot back, and the same bike listener receives the change.
        assertEquals("spotB", bike!!.parkingSpot!!.id)
        assertFalse(ended!!.isActive)
        assertEquals("spotB", (ended!!.map["end"] as DocumentReferenceMPP).id)
    }
}
