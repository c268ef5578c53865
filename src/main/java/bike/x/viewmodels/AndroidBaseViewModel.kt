/*
 * Wraps a BaseViewModel inside an Android AndroidViewModel and forwards onCleared to it, including
 * when clearEarly triggers clearing ahead of the framework.
 */
package bike.x.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

abstract class AndroidBaseViewModel<T: BaseViewModel<*>>(
    application: Application
): AndroidViewModel(
    application
) {

    abstract val baseViewModel: T

    fun clearEarly() {
        // forces onCleared to be called early
        onCleared()
    }

    override fun onCleared() {
        baseViewModel.onCleared()
        super.onCleared()
    }
}
