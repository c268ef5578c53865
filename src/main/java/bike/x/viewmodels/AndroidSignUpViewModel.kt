/*
 * Holds the sign-up form fields as LiveData and gives a policy TextView LinkMovementMethod,
 * without which link spans in its text would not respond to taps.
 */
package bike.x.viewmodels

import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AndroidSignUpViewModel : ViewModel() {

    val email: MutableLiveData<String> = MutableLiveData()
    val passw: MutableLiveData<String> = MutableLiveData()
    val passwRepeat: MutableLiveData<String> = MutableLiveData()

    fun enablePolicyLink(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

}
