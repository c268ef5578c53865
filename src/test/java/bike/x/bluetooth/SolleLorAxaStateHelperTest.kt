/*
 * Pins two small behaviours: which SolleLorAxaState the helper returns for some raw lock-state
 * arrays, and that the sign-up view model makes the policy label's links tappable.
 */
package bike.x.bluetooth

import android.text.method.LinkMovementMethod
import android.widget.TextView

import bike.x.bluetooth.locks.axa.enums.SolleLorAxaState
import bike.x.bluetooth.locks.axa.enums.helpers.SolleLorAxaStateHelper
import bike.x.viewmodels.AndroidSignUpViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SolleLorAxaStateHelperTest {

    @Test
    fun lockStateByteMapsToItsState() {
        assertEquals(SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS, SolleLorAxaStateHelper.state(byteArrayOf(1, 0)))
        assertEquals(SolleLorAxaState.LOCK_OPEN_STATUS, SolleLorAxaStateHelper.state(byteArrayOf(0)))
        assertEquals(SolleLorAxaState.LOCK_UNSECURED_OPEN_STATUS, SolleLorAxaStateHelper.state(byteArrayOf(8)))
        assertEquals(SolleLorAxaState.LOCK_ERROR_STATUS, SolleLorAxaStateHelper.state(byteArrayOf(0xFF.toByte())))
        // An empty array, and a value with no matching state, both give null rather than throwing.
        assertNull(SolleLorAxaStateHelper.state(byteArrayOf()))
        assertNull(SolleLorAxaStateHelper.state(byteArrayOf(5)))
    }

    @Test
    fun privacyPolicyLinkBecomesTappable() {
        val label = TextView(RuntimeEnvironment.getApplication())
        AndroidSignUpViewModel().enablePolicyLink(label)
        // A new TextView has no LinkMovementMethod, so this assertion passes only if
        // enablePolicyLink set one.
        assertTrue(label.movementMethod is LinkMovementMethod)
    }
}
