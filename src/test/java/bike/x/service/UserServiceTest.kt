/*
 * Checks the user service's view of the seeded users, and the auth service's sign-in, create,
 * verify and sign-out. logIn changes the user on the service from ServiceInstanceHelper and waits
 * for the answer. A second logIn replaces the first user on that service, which the second half of
 * the first test relies on.
 */
package bike.x.service

import android.os.Looper
import bike.x.models.data.User
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun logIn(id: String): User {
        val service = ServiceInstanceHelper.get().userServiceInstance
        var user: User? = null
        // The callback fires on the main looper, so user stays null until idle; !! fails if the
        // callback never came.
        service.changeUser(id, { user = it }, { throw it })
        idle()
        assertTrue(service.isLoggedIn)
        return user!!
    }

    @Test
    fun loggedInRiderGetsTheSpotsOfTheirValidSubscription() {
        val rider = logIn("rider1")
        val service = ServiceInstanceHelper.get().userServiceInstance

        assertEquals(listOf("sub1"), service.validSubscriptions.map { it.id })
        val spots = parkingSpotsForUser(rider)
        // The spots come back in this order, and the first carries both of its bikes.
        assertEquals(listOf("spotA", "spotB"), spots.map { it.id })
        assertEquals(listOf("1001", "1002"), spots[0].bikes_.map { it.id })
        assertEquals("sub1", service.allowedSubscriptionForParkingSpot(spots[1])!!.id)
        assertNull(reservationForUser(rider))

        // The idle user's only subscription is for another app's plan, so it is not valid.
        val idle = logIn("idle1")
        assertEquals(listOf<String>(), service.validSubscriptions.map { it.id })
        assertEquals(listOf<String>(), parkingSpotsForUser(idle).map { it.id })
        // spots still holds the rider's spots; with the idle user logged in, spotB no longer has
        // an allowed subscription.
        assertNull(service.allowedSubscriptionForParkingSpot(spots[1]))
    }

    @Test
    fun authServiceSignsInCreatesAndVerifies() {
        val auth = AndroidUserAuthService()
        val errors = mutableListOf<String?>()
        auth.signIn("rider@hello.bike", "wrong-password") { user, error -> errors.add(error?.message); assertNull(user) }
        auth.create("rider@hello.bike", "another1!") { user, error -> errors.add(error?.message); assertNull(user) }
        idle()
        // Both calls are queued before a single idle. A wrong password and an address that is
        // already in use each produce an error message.
        assertEquals(2, errors.filterNotNull().size)
        assertFalse(auth.isSignedIn())

        var signedIn: User? = null
        auth.signIn("rider@hello.bike", "ride2026!") { user, _ -> signedIn = user }
        idle()
        assertEquals("rider1", signedIn!!.id)
        assertTrue(auth.isVerified())

        auth.create("new@hello.bike", "newpass26!") { user, _ -> signedIn = user }
        idle()
        // create signs the new account in, so its id is the auth service's current user id.
        assertEquals(auth.userId(), signedIn!!.id)
        assertFalse(auth.isVerified())
        auth.sendVerificationEmail()
        assertTrue(FirebaseAuth.getInstance().openVerificationEmail("new@hello.bike"))
        var verified: Boolean? = null
        auth.refreshUser { verified = it }
        idle()
        // After the verification email has been opened, refreshUser reports the account as
        // verified.
        assertTrue(verified!!)
        auth.signOut()
        assertNull(auth.userId())
    }
}
