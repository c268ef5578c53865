package lormetra.rs.mpp.binding

import androidx.lifecycle.MutableLiveData

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MutableLiveDataPropertyDelegatesTest {

    /** Stands for a shared view model holding its state through the delegates. */
    private class Shared(loading: BooleanReadWriteProperty, count: kotlin.properties.ReadWriteProperty<Any?, Int>) {
        var loading: Boolean by loading
        var count: Int by count
    }

    @Test
    fun sharedModelReadsAndWritesTheLiveData() {
        val loading = MutableLiveData<Boolean>()
        val count = MutableLiveData<Int?>()
        val shared = Shared(MutableLiveDataBooleanPropertyDelegate(loading), NonNullInitializedMutableLiveDataPropertyDelegate(count, 3))

        // No value yet reads as false; the initial value is in the LiveData from the start.
        assertEquals(false, shared.loading)
        assertEquals(3, count.value)

        // On the main thread a write is seen at once, by the LiveData and by the next read.
        shared.loading = true
        assertEquals(true, loading.value)
        loading.value = false
        assertEquals(false, shared.loading)

        // From another thread the write is posted and lands once the main looper runs.
        thread { shared.count = 7 }.join()
        assertEquals(3, count.value)
        ShadowLooper.idleMainLooper()
        assertEquals(7, shared.count)

        val reservation = MutableLiveData<String>()
        var nullable: String? by NullableMutableLiveDataPropertyDelegate(reservation)
        assertNull(nullable)
        nullable = "r1"
        assertEquals("r1", reservation.value)
    }
}
