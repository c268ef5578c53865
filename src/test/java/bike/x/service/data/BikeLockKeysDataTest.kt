/*
 * Reads seeded bikes through the data services. A spot's bikes arrive with their lock and keys
 * joined in, and a missing bike fails both a plain get and any batch that touches it. Listeners go
 * into one bin, which is emptied after each test.
 */
package bike.x.service.data

import android.os.Looper
import bike.x.models.data.Bike
import lormetra.rs.mpp.firebase.defaultAndroidFirestore
import lormetra.rs.mpp.firebase.service.ListenersMPPBin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BikeLockKeysDataTest {

    private val bin = ListenersMPPBin()
    private val firestore = defaultAndroidFirestore()

    @After
    fun removeListeners() = bin.removeAllListeners()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bikesOfSpotArriveWithTheirLocksAndKeys() {
        var bikes: List<Bike>? = null
        ParkingSpotBikesDataService(firestore, bin).onSnapshot("", { bikes = it }, { throw it }, "spotA")
        // Nothing is delivered before the main looper runs.
        assertEquals(null, bikes)
        idle()

        assertEquals(listOf("1001", "1002"), bikes!!.map { it.id })
        val lock = bikes!![0].lock
        // The MAC is stored without colons; BikeLockServiceImplTest adds them when it uses the
        // address.
        assertEquals("001122331001", lock.macAddress)
        assertEquals("axa", lock.type)
        assertEquals("8f3a1c02-5be7d914-0c6f2a83-e1947b5d", lock.firstValidKey()!!.eKey)
        // The pass keys arrive as stored, in this order.
        assertEquals(
            listOf("3c9e71a0", "b4d2085f", "6a1fe3c7", "d81b54e6", "20c7fa3d", "9e4d6b18", "6e256d7d", "8203c2a0"),
            lock.firstValidKey()!!.passKeys
        )
        assertEquals("spotA", bikes!![1].parkingSpot!!.id)
    }

    @Test
    fun missingDocumentAndFailedBatchReachFailure() {
        val service = BikeDataService(firestore, bin)
        val failures = mutableListOf<String>()
        // The failure message names the missing id.
        service.get("9999", { throw AssertionError("found $it") }, { failures.add(it.message!!) })

        // The update of a missing bike fails the whole batch, so bike 2001 keeps its spot.
        service.batch {
            update("2001", mutableMapOf("parkingSpot" to service.serverDelete()))
            update("9999", mutableMapOf("active" to false))
            commit({ throw AssertionError("committed") }, { failures.add(it.message!!) })
        }
        idle()

        // Both failures land during the one idle: first the get's failure, whose message holds the
        // id, then the batch's, whose message holds the full path.
        assertEquals(2, failures.size)
        assertTrue(failures[0], failures[0].contains("9999"))
        assertTrue(failures[1], failures[1].contains("bikes/9999"))
        var bike: Bike? = null
        service.get("2001", { bike = it }, { throw it })
        idle()
        // Read again after the failed commit, the bike still has its spot, because the delete was
        // not applied.
        assertEquals("spotB", bike!!.parkingSpot!!.id)
    }
}
