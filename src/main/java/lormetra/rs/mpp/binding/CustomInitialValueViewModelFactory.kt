package lormetra.rs.mpp.binding

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds an Android view model through its (Application, initial value) constructor, the value
 * being of initialValueClass.
 */
class CustomInitialValueViewModelFactory<I>(
    private val application: Application,
    private val initialValue: I,
    private val initialValueClass: Class<I>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Application::class.java, initialValueClass)
            .newInstance(application, initialValue)
    }
}
