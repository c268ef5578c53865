/*
 * Drives the password reset screen. The entered email is validated on each change, a reset is
 * requested for it, and a confirmation message is published for the view. The back button and a
 * dialog's positive button both return to the login tabs.
 */
package bike.x.viewmodels

import android.app.Application
import android.content.DialogInterface
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bike.x.R
import bike.x.binding.AuthMessageEvent
import bike.x.platform.AndroidNavigationMPP
import bike.x.platform.Instance
import bike.x.service.AndroidUserAuthService

class AndroidResetPasswordViewModel(application: Application)
    : AndroidValidatorViewModel(application), DialogInterface.OnClickListener {

    val navigation = Instance.get().navigation as AndroidNavigationMPP

    val email = MutableLiveData<String>()

    init {
        // Registered without a lifecycle owner, this observer runs for every email value and sets
        // valid through postValue.
        email.observeForever { email: String -> valid.postValue(validateEmail(email)) }
    }

    /**
     * A new AndroidUserAuthService is created for each request. The confirmation event is set
     * right after resetUserPassword returns.
     */
    fun onRequestPasswordResetClicked() {
        // Nothing is requested before an email is entered.
        if (email.value != null) {
            val authService = AndroidUserAuthService()
            authService.resetUserPassword(email.value!!)
            _showEmailSentMessage.value = AuthMessageEvent(getString(R.string.password_reset_check_email_toast))
        }
    }

    private val _showEmailSentMessage = MutableLiveData<AuthMessageEvent>()
    val showEmailSentMessage: LiveData<AuthMessageEvent> = _showEmailSentMessage

    fun onBackButtonClick(v: View?) {
        navigateBack()
    }

    /**
     * Only the positive button navigates back, and other dialog buttons leave the screen as it is.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            navigateBack()
        }
    }

    fun navigateBack() {
        navigation.openLoginTabs()
    }

}
