/*
 * Builds the lock service in setUp and turns each delegate callback into a string in one list, so
 * a test can assert the exact order of states, lock states and errors. takeLock brings a lock from
 * Firestore to READY_TO_UNLOCK and then clears the list, so each test sees only what its own steps
 * cause. tearDown releases the lock.
 */
package bike.x.bluetooth.service

import android.bluetooth.BluetoothAdapter
import android.os.Looper

import bike.x.RideSteps
import bike.x.bluetooth.locks.axa.standin.AxaLockStandIn
import bike.x.bluetooth.mpp.AndroidBluetoothAdapterMPP
import bike.x.models.data.Lock
import bike.x.platform.Instance
import bike.x.service.data.KeysDataService
import bike.x.service.data.LockDataService

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The lock service as PlatformInstanceBuilder.createBikeLockService builds it, on the seeded
 * Firestore, against the stand-in AXA lock. Each test takes another seeded lock.
 */
@RunWith(RobolectricTestRunner::class)
class BikeLockServiceImplTest {

    private val changes = mutableListOf<String>()
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private lateinit var service: BikeLockServiceImpl
    private lateinit var axaLock: AxaLockStandIn

    @Before
    fun setUp() {
        shadowOf(adapter).setEnabled(true)
        // Off means off: no scanning either.
        shadowOf(adapter).setBleScanAlwaysAvailable(false)
        val bin = ListenersMPPBin()
        val keyService = BluetoothEKeyServiceImpl(KeysDataService(Instance.get().getFirestore(), bin), bin)
        // The context is set inside apply, before the service receives the adapter.
        val centralManager = AndroidBluetoothAdapterMPP().apply { setContext(RuntimeEnvironment.getApplication()) }
        service = BikeLockServiceImpl(centralManager, keyService)
        service.delegate = object : BikeLockServiceDelegate {
            override fun bikeLockServiceDidChangeState(bikeLockService: BikeLockService, state: BikeLockServiceState) { changes += "$state" }
            override fun bikeLockServiceDidChangeLockState(bikeLockService: BikeLockService, lockState: BikeLockState) { changes += "$lockState" }
            override fun bikeLockServiceDidEncounterError(bikeLockService: BikeLockService, error: BikeLockServiceError) { changes += "$error" }
        }
    }

    @After
    fun tearDown() {
        // Release runs after every test, and idle lets its callbacks run before the test ends.
        service.releaseLock()
        idle()
    }

    /**
     * Runs only tasks that are already due; unlike RideSteps.idle, it never moves the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun loadLock(id: String): Lock {
        var lock: Lock? = null
        // The latest snapshot wins, and an error becomes an AssertionError so that it fails the
        // test.
        LockDataService(Instance.get().getFirestore(), ListenersMPPBin()).onSnapshot(id, { lock = it }, { throw AssertionError(it) })
        idle()
        return lock!!
    }

    /**
     * The stand-in advertises the lock's MAC address; the service takes the lock.
     */
    private fun takeLock(id: String): Lock {
        val lock = loadLock(id)
        // Works whether the address is stored with colons or without: 001122331001 becomes
        // 00:11:22:33:10:01.
        val macAddress = lock.macAddress.replace(":", "").chunked(2).joinToString(":").uppercase()
        axaLock = AxaLockStandIn(macAddress, lock.firstValidKey()!!.eKey.split("-").size)
        axaLock.advertise()
        service.takeLock(lock)
        idle()
        assertEquals(listOf("TRYING_TO_TAKE", "HAS_BIKE", "READY_TO_UNLOCK"), changes)
        changes.clear()
        return lock
    }

    @Test
    fun takingUnlockingLockingAndPushingShut() {
        // With no lock taken, unlock refuses.
        assertFalse(service.unlock())
        val usedKey = takeLock("lock1001").firstValidKey()!!
        // Taking the lock leaves the key it used either inactive or gone in Firestore.
        assertTrue(loadLock("lock1001").eKeys.none { it.id == usedKey.id && it.active })

        // A closed lock cannot be locked.
        assertFalse(service.lock())
        service.unlock()
        idle()
        assertEquals(listOf("READY_TO_LOCK"), changes)

        service.lock()
        idle()
        axaLock.pushShut()
        idle()
        // changes was not cleared after the unlock, so the list starts with READY_TO_LOCK. lock
        // then waits for the user, and pushing the lock shut brings it back to READY_TO_UNLOCK.
        assertEquals(listOf("READY_TO_LOCK", "READY_FOR_USER_TO_LOCK", "READY_TO_UNLOCK"), changes)
    }

    @Test
    fun lockOutOfRangeBringsTheServiceBackToScanning() {
        takeLock("lock1002")
        axaLock.goOutOfRange()
        idle()
        // Losing the lock sends the service back to taking it, and the service then reports it
        // unreachable.
        assertEquals(listOf("TRYING_TO_TAKE", "UNREACHABLE"), changes)
    }

    @Test
    fun bluetoothOffBringsTheServiceBackToScanning() {
        takeLock("lock2001")
        // bluetooth idles on its own, so the changes have already arrived.
        RideSteps.bluetooth(false)
        assertEquals(listOf("TRYING_TO_TAKE", "UNREACHABLE"), changes)
    }
}
