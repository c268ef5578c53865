package bike.x

import bike.x.RideSteps.bin
import bike.x.RideSteps.idle
import bike.x.RideSteps.spotB
import bike.x.RideSteps.texts
import bike.x.models.data.Bike
import bike.x.models.data.Subscription
import bike.x.models.data.User
import bike.x.service.data.BikeDataService
import bike.x.service.data.JourneyDataService
import bike.x.service.data.ReservationDataService

import lormetra.rs.mpp.firebase.defaultAndroidFirestore

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A rider who signs in during a ride finds its card open, and the app takes the bike's lock. */
@RunWith(RobolectricTestRunner::class)
class ActiveJourneyTest {

    @Test
    fun signingInDuringARideOpensItsCard() {
        RideSteps.phoneAt(spotB)
        // The ride on bike 2001 was started as the select-bike card starts it.
        val firestore = defaultAndroidFirestore()
        val reservation = RideSteps.reserve("spotB")
        reservation.map["parkingSpot"] = RideSteps.spot("spotB")
        var bike: Bike? = null
        BikeDataService(firestore, bin).onSnapshot("2001", { bike = it }, { throw it })
        idle()
        JourneyDataService(firestore, bin).start(reservation, ReservationDataService(firestore, bin), Subscription("sub1", mapOf()),
            bike!!, BikeDataService(firestore, bin), User("rider1", mutableMapOf()), {}, { throw it })
        idle()

        val main = Rider.signInRider()
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Your ride", "Bike", "2001", "Connecting…")))

        // The lock comes into range, closed: the rider can unlock it.
        RideSteps.lockInRange("lock2001")
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("2001", "Unlock")))
    }
}
