/*
 * Adds a loading flag held in LiveData and a Boolean delegate over it, which subclasses pass into
 * their shared view model's constructor.
 */
package bike.x.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import lormetra.rs.mpp.binding.MutableLiveDataBooleanPropertyDelegate

abstract class AndroidLoadingBaseViewModel<T: LoadingBaseViewModel<*>>(application: Application): AndroidBaseViewModel<T>(application) {

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    val loadingPropertyDelegate = MutableLiveDataBooleanPropertyDelegate(loading)

}
