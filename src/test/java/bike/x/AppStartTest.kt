/*
 * Robolectric test that launching the app lands on AuthenticationActivity, with the sign-up and
 * sign-in tabs and the forgotten-password label visible.
 */
package bike.x

import bike.x.views.AuthenticationActivity

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun newUserLandsOnTheLoginTabs() {
        val screen = AppHost.launch()
        assertTrue(screen is AuthenticationActivity)
        val texts = AppHost.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sign Up", "Sign In", "Forgot your password?")))
    }
}
