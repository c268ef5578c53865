/*
 * Base for form view models that check input and report failures. Subclasses use the protected
 * checks and set valid, then call showErrorMessage, which clears valid and publishes the message
 * as an AuthMessageEvent through the read-only showAuthenticationError.
 */
package bike.x.viewmodels

import android.app.Application
import android.util.Patterns

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bike.x.binding.AuthMessageEvent

abstract class AndroidValidatorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts false, so the form counts as invalid until a subclass sets it.
     */
    val valid = MutableLiveData<Boolean>().apply { value = false }

    private val _showAuthenticationError = MutableLiveData<AuthMessageEvent>()
    val showAuthenticationError: LiveData<AuthMessageEvent>
        get() = _showAuthenticationError

    /**
     * Null never passes, and with the default minimum of 1 an empty string fails while a
     * one-character string passes.
     */
    protected fun validateFieldFilled(fieldValue: String?, fieldMinLength: Int = 1): Boolean {
        return fieldValue != null && fieldValue.length >= fieldMinLength
    }

    protected fun validateEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    open fun showErrorMessage(error: String) {
        // postValue applies later on the main thread while the error is set at once, so observers
        // can see the error before valid turns false.
        valid.postValue(false)
        _showAuthenticationError.value = AuthMessageEvent(error)
    }

    internal fun getString(@StringRes stringId: Int, vararg formatData: Any?): String {
        return getApplication<Application>().getString(stringId, *formatData)
    }
}
