/*
 * Implements the app's navigation callbacks on Android by driving two activities it holds
 * references to: the authentication activity for the login flow and the main activity for the map
 * and its subviews. Switching flows starts the other activity, finishes the current one and clears
 * its reference. Screen openings are logged to the analytics service and, when that service is the
 * Android one, also reported as the current Firebase screen. View changes on the main activity are
 * posted to a main-looper handler rather than run on the caller's thread.
 */
package bike.x.platform

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.Fragment

import bike.x.NavigationMPP
import bike.x.R
import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.views.AuthenticationActivity
import bike.x.views.MainActivity
import bike.x.views.UnverifiedFragment

import com.dranoren.student_bike.ui.auth.AuthenticationFragment
import com.dranoren.student_bike.ui.auth.PasswordResetFragment

/**
 * The top level navigation manager
 */
public class AndroidNavigationMPP : NavigationMPP {

    /**
     * Either may be null; methods that use them then do nothing, or fall back to showLogin.
     */
    var loginActivity: AuthenticationActivity? = null
    var mainActivity: MainActivity? = null

    public override fun isModalShowing(): Boolean =
        mainActivity?.isModalShowing() ?: false

    override fun showDirections(lat: Double, lon: Double) {
        // Google Maps navigation URI to the given coordinates; mode=w asks for walking directions.
        val gmmIntentUri = Uri.parse("google.navigation:q=${lat},${lon}&mode=w")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // Nothing is started when there is no main activity.
        mainActivity?.startActivity(mapIntent)
    }

    /**
     * Bound to the main looper, so posted blocks run on the UI thread whichever thread calls in.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun showError(message: String, exception: Exception?) {
        // Printed at once on the caller's thread; the rest waits for the main thread.
        println("ERROR: $message, $exception")
        // On the main thread, this first closes any modal and then shows the message as a long
        // toast if a main activity is present. closeModal posts its unbinding again, so that
        // unbinding runs after this block.
        mainHandler.post {
            // close current views/modals etc
            closeModal()
            mainActivity?.apply {
                Toast
                    .makeText(
                        this,
                        message,
                        Toast.LENGTH_LONG
                    )
                    .show()
            }
        }
    }

    override fun showMain() {
        Instance.get().analyticsService.log(AnalyticsEvent.MapScreenOpen())
        Log.e("AndroidNavigationMPP", "Make request to start MainActivity (${loginActivity})")
        // Acts only from the login flow; with no loginActivity, only the analytics event and the
        // log lines are emitted.
        loginActivity?.apply {
            Log.e("AndroidNavigationMPP", "Navigate to MainActivity now!")
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // Cleared after finish so later calls do not act on the finished activity.
            loginActivity = null
        }
    }

    override fun showLogin() {
        Instance.get().analyticsService.log(AnalyticsEvent.LoginScreenOpen())
        Log.e(
            "AndroidNavigationMPP",
            "Make request to start AuthenticationActivity (${mainActivity})"
        )
        mainActivity?.apply {
            Log.e("AndroidNavigationMPP", "Navigate to AuthenticationActivity now!")
            startActivity(Intent(this, AuthenticationActivity::class.java))
            finish()
            // Cleared for the same reason as loginActivity in showMain.
            mainActivity = null
        }
    }

    override fun showUnverifiedUserScreen() {
        // With no login activity, the user is sent to the login flow instead, and the unverified
        // screen is not shown.
        if (loginActivity != null) {
            displayAuthenticationFragment(UnverifiedFragment.newInstance())
        } else {
            showLogin()
        }
    }

    //region LOGIN PRESENTER DELEGATE FUNCTIONS

    fun openLoginPasswordReset() {
        // Same fallback to showLogin as showUnverifiedUserScreen.
        if (loginActivity != null) {
            displayAuthenticationFragment(PasswordResetFragment.newInstance())
        } else {
            showLogin()
        }
    }

    fun openLoginTabs() {
        // Same fallback to showLogin as showUnverifiedUserScreen.
        if (loginActivity != null) {
            displayAuthenticationFragment(AuthenticationFragment.newInstance())
        } else {
            showLogin()
        }
    }

    //endregion
    //region MAIN PRESENTER DELEGATE FUNCTIONS

    override fun openJourney(journey: Journey) {
        // The !! reads throw when mainActivity is null, so this must be called only while the main
        // activity is set; only the bind itself is posted.
        Instance.get().analyticsService.log(AnalyticsEvent.JourneyScreenOpen())
        (Instance.get().analyticsService as? AndroidAnalyticsService)?.setCurrentScreen(
            mainActivity!!,
            Screen.JOURNEY,
            mainActivity!!.localClassName
        )
        mainHandler.post {
            mainActivity?.bindJourney(journey)
        }
    }

    override fun openParkingSpot(parkingSpot: ParkingSpot) {
        // Same mainActivity precondition as openJourney.
        Instance.get().analyticsService.log(AnalyticsEvent.ParkingSpotScreenOpen())
        (Instance.get().analyticsService as? AndroidAnalyticsService)?.setCurrentScreen(
            mainActivity!!,
            Screen.PARKING_SPOT,
            mainActivity!!.localClassName
        )
        mainHandler.post {
            mainActivity?.bindParkingSpot(parkingSpot)
        }
    }

    override fun openSelection(reservation: Reservation) {
        // Same mainActivity precondition as openJourney.
        Instance.get().analyticsService.log(AnalyticsEvent.SelectBikeScreenOpen())
        (Instance.get().analyticsService as? AndroidAnalyticsService)?.setCurrentScreen(
            mainActivity!!,
            Screen.SELECT_BIKE,
            mainActivity!!.localClassName
        )
        mainHandler.post {
            mainActivity?.bindReservation(reservation)
        }
    }

    override fun closeModal() {
        // Logged as a return to the map on every call, including the calls made from showError.
        Instance.get().analyticsService.log(AnalyticsEvent.MapScreenOpen())
        // With no main activity, as on the login screen, there is no screen to name.
        mainActivity?.let {
            (Instance.get().analyticsService as? AndroidAnalyticsService)?.setCurrentScreen(
                it,
                Screen.MAP,
                it.localClassName
            )
        }
        mainHandler.post {
            mainActivity?.unbindSubViews()
        }
    }

    //endregion
    //region PRIVATE FUNCTIONS

    private fun displayAuthenticationFragment(fragment: Fragment) {
        // Replaces the content container's fragment without adding a back-stack entry; commit
        // schedules the transaction rather than running it at once.
        loginActivity?.supportFragmentManager?.apply {
            beginTransaction().replace(R.id.content_container, fragment).commit()
        }
    }

    //endregion
    //region UI FUNCTIONS

    interface OnBackPressed {
        /**
         * Lets a view report whether it consumed a back press.
         */
        fun onBackPressed(): Boolean
    }

    //endregion
}
