/*
 * Drives the login screens under Robolectric as a person would. AppHost launches activities and
 * follows them to whatever screen shows next, Rider types and taps, and the assertions read
 * visible texts, dialogs, toasts and FirebaseAuth's current user. Every test starts signed out
 * through the @Before step. Some tests write Firestore documents directly, and the inactive-user
 * test restores its change in finally.
 */
package bike.x

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import bike.x.Rider.tap
import bike.x.Rider.type
import bike.x.service.ServiceInstanceHelper
import bike.x.views.AuthenticationActivity
import bike.x.views.MainActivity

import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Sign-in, sign-up, e-mail verification and password reset, from the login screen. Native graphics
 * lay text out as drawn, so a tap on the policy label lands on its link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthenticationTest {

    /**
     * The getter runs on each use, so it always returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun text(id: Int) = app.getString(id)

    /** Each test starts as a new process would with no session: signed out, no user loaded. */
    @Before
    fun signedOut() {
        // FirebaseAuth and the user service each hold their own state, so both are reset.
        FirebaseAuth.getInstance().signOut()
        ServiceInstanceHelper.get().userServiceInstance.logOut()
    }

    /**
     * Checks the same three texts as AppStartTest, so a change to the login layout has to be made
     * in both.
     */
    private fun onLoginTabs(screen: Activity) {
        assertTrue(screen is AuthenticationActivity)
        val texts = AppHost.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sign Up", "Sign In", "Forgot your password?")))
    }

    private fun onUnverifiedScreen(screen: Activity) {
        assertTrue(screen is AuthenticationActivity)
        // Compares against the string resource, so the check follows changes to that text.
        assertTrue(AppHost.visibleTexts(screen).toString(), text(R.string.unverified_text) in AppHost.visibleTexts(screen))
    }

    private fun openSignUpTab(login: Activity): Activity {
        // Tab 0 is the sign-up tab. The screen returned by AppHost.follow after the click is the
        // one typed into.
        login.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(0)!!.view.performClick()
        return AppHost.follow(login)
    }

    /**
     * Starts from a fresh launch. repeat defaults to the password, so only a mismatch test passes
     * it.
     */
    private fun signUp(email: String, password: String, repeat: String = password): Activity {
        val screen = openSignUpTab(AppHost.launch())
        type(screen, R.id.input_email_signup, email)
        type(screen, R.id.input_password_signup, password)
        type(screen, R.id.input_password2_signup, repeat)
        return tap(screen, R.id.btn_signup)
    }

    /** The showing dialog's message; the person reads it and taps OK. */
    private fun readAndConfirmDialog(screen: Activity): String {
        // getLatestDialog returns the last dialog created, so the cast needs the step before to
        // have opened an AlertDialog. The isShowing check rules out a dialog that is already
        // closed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Following after the OK click lets the dismissal finish before isShowing is checked
        // again.
        AppHost.follow(screen)
        assertFalse(dialog.isShowing)
        return message
    }

    /**
     * isShown is also false when any ancestor is hidden, so a button in a hidden tab reads as not
     * shown.
     */
    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id)!!.isShown

    @Test
    fun riderSignsInWhileTheLoadingIndicatorShowsAndStartingAgainOpensTheMap() {
        val login = AppHost.launch()
        type(login, R.id.input_email, "rider@hello.bike")
        type(login, R.id.input_password, "ride2026!")
        login.findViewById<View>(R.id.btn_signin)!!.performClick()
        // The queued main-thread tasks run one at a time, so the in-between state can be seen. The
        // loop stops once the wait text shows while the sign-in button is hidden, or when a zero
        // next-task time means the queue is empty.
        val looper = shadowOf(Looper.getMainLooper())
        var waiting = false
        while (!waiting && looper.nextScheduledTaskTime.toMillis() != 0L) {
            looper.runOneTask()
            waiting = "Please wait…" in AppHost.visibleTexts(login) && !shown(login, R.id.btn_signin)
        }
        assertTrue("the loading indicator showed", waiting)
        // Following runs the remaining tasks, which finish the sign-in.
        assertTrue(AppHost.follow(login) is MainActivity)

        // A second launch keeps the session and goes straight to the map.
        assertTrue(AppHost.launch() is MainActivity)
    }

    @Test
    fun startingWithTheSessionKeptFromBeforeOpensTheMapWithoutSigningIn() {
        // Firebase Auth keeps the session across app starts; the new process has no user loaded.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("rider@hello.bike", "ride2026!")
        assertTrue(AppHost.launch() is MainActivity)
    }

    @Test
    fun signInMistakesShowTheirMessageAndStayOnTheLoginTabs() {
        val login = AppHost.launch()
        // Each triple is an e-mail, a password and the expected dialog message. The first two fail
        // local validation; the third reaches Firebase and shows Firebase's own error text.
        val mistakes = listOf(
            Triple("rider@hello", "ride2026!", text(R.string.login_validation_no_email)),
            Triple("rider@hello.bike", "ride202", text(R.string.login_validation_no_passw)),
            Triple("rider@hello.bike", "ride2027!", "The password is invalid or the user does not have a password."))
        for ((email, password, message) in mistakes) {
            type(login, R.id.input_email, email)
            type(login, R.id.input_password, password)
            // The e-mail is used as the assertion message, so a failure names its case.
            assertEquals(email, message, readAndConfirmDialog(tap(login, R.id.btn_signin)))
            // Every case has to return to the same screen with sign-in visible, so the next one
            // can be typed there.
            onLoginTabs(AppHost.follow(login))
            assertTrue(shown(login, R.id.btn_signin))
        }
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun inactiveUserDocumentShowsTheErrorAndStaysOnTheLoginTabs() {
        // Marks an existing user inactive before sign-in. finally restores the document so later
        // tests can still sign in with it.
        val idle = FirebaseFirestore.getInstance().document("users/idle1")
        idle.update(mapOf("active" to false))
        try {
            val screen = Rider.signIn("idle@hello.bike", "idle2026!")
            assertEquals("User you are trying to log in with is no longer active", readAndConfirmDialog(screen))
            onLoginTabs(screen)
            assertTrue(shown(screen, R.id.btn_signin))
            // The rejection has to leave the user service logged out as well as show the dialog.
            assertFalse(ServiceInstanceHelper.get().userServiceInstance.isLoggedIn)
        } finally {
            idle.update(mapOf("active" to true))
        }
    }

    @Test
    fun newRiderSignsUpVerifiesTheEmailAndReachesTheMap() {
        var screen = signUp("new@hello.bike", "fresh-wheels")
        onUnverifiedScreen(screen)

        // Resending shows a toast and replaces the resend button with the sent label.
        screen = tap(screen, R.id.btn_resend_email)
        assertEquals(text(R.string.sign_up_check_email_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(text(R.string.button_email_sent) in AppHost.visibleTexts(screen))
        assertFalse(shown(screen, R.id.btn_resend_email))

        // Not verified yet: refreshing stays on the unverified screen.
        screen = tap(screen, R.id.btn_refresh)
        onUnverifiedScreen(screen)

        // The sign-up sent the verification e-mail; the rider opens it, and the backend creates the user.
        assertTrue(FirebaseAuth.getInstance().openVerificationEmail("new@hello.bike"))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The test writes the active user document itself. Refresh then reaches MainActivity only
        // with both a verified account and that document.
        FirebaseFirestore.getInstance().document("users/$uid").set(mapOf("active" to true, "email" to "new@hello.bike"))
        screen = tap(screen, R.id.btn_refresh)
        assertTrue(screen is MainActivity)
    }

    @Test
    fun signUpRejectsADifferentRepeatAndATakenAddressAndItsPolicyLinkOpens() {
        var screen = signUp("other@hello.bike", "fresh-wheels", "fresh-wheelz")
        // A repeat that does not match is reported with the same message as an invalid password.
        assertEquals(text(R.string.login_validation_no_passw), readAndConfirmDialog(screen))
        // The password field keeps its earlier value, so the second attempt differs only by using
        // an address that is already taken.
        type(screen, R.id.input_email_signup, "rider@hello.bike")
        type(screen, R.id.input_password2_signup, "fresh-wheels")
        screen = tap(screen, R.id.btn_signup)
        assertEquals("The email address is already in use by another account.", readAndConfirmDialog(screen))
        assertTrue(shown(screen, R.id.btn_signup))
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        // The person taps the words "privacy policy" in the label.
        val label = screen.findViewById<TextView>(R.id.label_privacy_policy)!!
        // Takes a character two places past the start of the single URL span, so the tap aims
        // inside the link words.
        val link = (label.text as Spanned).let { it.getSpanStart(it.getSpans(0, it.length, URLSpan::class.java).single()) + 2 }
        val layout = label.layout
        val x = label.totalPaddingLeft + layout.getPrimaryHorizontal(link)
        // x is that character's horizontal position and y the middle of its line, each offset by
        // the label's padding to give view coordinates.
        val y = label.totalPaddingTop + (layout.getLineTop(layout.getLineForOffset(link)) + layout.getLineBottom(layout.getLineForOffset(link))) / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            label.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        // The link has to start a view intent for the policy address.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/privacy", opened.dataString)
    }

    @Test
    fun signingInUnverifiedShowsTheUnverifiedScreenWhoseLogOutReturnsToTheLoginTabs() {
        var screen = signUp("slow@hello.bike", "later-2026")
        onUnverifiedScreen(screen)
        // Signing out from the unverified screen ends the Firebase session as well as returning to
        // the tabs.
        screen = tap(screen, R.id.btn_sign_out)
        onLoginTabs(screen)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        type(screen, R.id.input_email, "slow@hello.bike")
        type(screen, R.id.input_password, "later-2026")
        // Signing in again while still unverified leads back to the unverified screen, not to the
        // map.
        onUnverifiedScreen(tap(screen, R.id.btn_signin))
    }

    @Test
    fun passwordResetIsEnabledForAnAddressSendsTheEmailAndOkReturnsToTheLoginTabs() {
        var screen = tap(AppHost.launch(), R.id.label_forgot_passw)
        assertTrue(text(R.string.reset_password_text) in AppHost.visibleTexts(screen))
        val request = screen.findViewById<View>(R.id.btn_reset_password)!!
        // The reset button stays disabled until the field holds a well-formed address; follow lets
        // the screen react before each check.
        assertFalse(request.isEnabled)
        type(screen, R.id.input_email_reset, "rider@hello")
        AppHost.follow(screen)
        assertFalse(request.isEnabled)
        type(screen, R.id.input_email_reset, "rider@hello.bike")
        AppHost.follow(screen)
        assertTrue(request.isEnabled)

        screen = tap(screen, R.id.btn_reset_password)
        assertEquals(text(R.string.password_reset_check_email_toast), readAndConfirmDialog(screen))
        onLoginTabs(AppHost.follow(screen))
    }

    @Test
    fun resetScreenBackArrowAndBackKeyReturnToTheLoginTabs() {
        var screen = tap(AppHost.launch(), R.id.label_forgot_passw)
        val toolbar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        assertEquals(text(R.string.reset_password_title), toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .single { it is android.widget.ImageButton }.performClick()
        onLoginTabs(AppHost.follow(screen))

        screen = tap(screen, R.id.label_forgot_passw)
        // The back key is checked on its own, since it must close the reset screen too.
        screen.onBackPressed()
        onLoginTabs(AppHost.follow(screen))
    }
}
