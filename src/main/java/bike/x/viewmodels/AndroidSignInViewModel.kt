/*
 * Holds the sign-in email and password as LiveData for binding, and opens password reset through
 * the shared navigation, whose cast throws unless it is the Android implementation.
 */
package bike.x.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import bike.x.platform.AndroidNavigationMPP
import bike.x.platform.Instance

class AndroidSignInViewModel : ViewModel() {

    val email: MutableLiveData<String> = MutableLiveData()
    val passw: MutableLiveData<String> = MutableLiveData()

    fun onPasswordResetClicked() {
        (Instance.get().navigation as AndroidNavigationMPP).openLoginPasswordReset()
    }

}
