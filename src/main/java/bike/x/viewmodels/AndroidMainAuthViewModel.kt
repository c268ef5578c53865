/*
 * Ties the main screen to login status: a change to logged out, with no login in progress, stops
 * monitoring, opens the login screen and records the new state. It also builds the logout dialog
 * text and publishes it through LiveData for the view.
 */
package bike.x.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import bike.x.R
import bike.x.binding.AuthMessageEvent

open class AndroidMainAuthViewModel(application: Application) :  AndroidAuthenticationViewModel(application)  {

    companion object {
        private const val LOG_TAG = "AndroidMainAuthVM"
    }

    /**
     * Every change to the flag, whatever its value, leads to manageAuthenticationScreens.
     */
    override val stateObserverLogged = object: Observer<Boolean?> {
        override fun onChanged(isLoggedIn: Boolean?) {
            manageAuthenticationScreens()
        }
    }

    private val _showLogoutDialog = MutableLiveData<AuthMessageEvent>()
    val showLogoutDialog: LiveData<AuthMessageEvent> = _showLogoutDialog

    /**
     * The email sentence comes first, and only when the stored email is non-null and passes
     * validateEmail. The generic logout text is always appended.
     */
    fun showLogoutDialog() {
        val userEmail = userAuthService.getEmail()
        val message = StringBuilder()
        if (userEmail != null && validateEmail(userEmail)) {
            message.append(getString(R.string.logout_dialog_text_with_email, userEmail))
        }
        message.append(getString(R.string.logout_dialog_text))
        _showLogoutDialog.value = AuthMessageEvent(message.toString())
    }

    /**
     * Opens login at once when logged out, then starts monitoring either way. The !! throws if
     * userLoggedIn has no value yet.
     */
    override fun start() {
        if (!userLoggedIn.value!!) {
            navigation.showLogin()
        }
        monitorLoggedStatus()
    }

    /**
     * Compares the current flag with the value saved at INDEX_LOGGED_VALUE. The !! throws on an
     * unset flag.
     */
    override fun isDifferentState(): Boolean {
        return userLoggedIn.value!! != currentState[INDEX_LOGGED_VALUE]
    }

    override fun manageAuthenticationScreens() {
        // Both flags must be exactly false; a null flag blocks the redirect before the state is
        // compared.
        val noAuthInProcess = userLoggedIn.value == false && loggingIn.value == false
        if (noAuthInProcess && isDifferentState()) {
            stopMonitoringLoggedStatus()
            navigation.showLogin()
            // Runs after navigation, so isDifferentState compares against the state just handled.
            saveNewState()
        }
    }


}
