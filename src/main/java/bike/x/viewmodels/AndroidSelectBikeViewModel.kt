/*
 * Bridges the shared SelectBikeViewModel to Android data binding by wrapping each LiveData field
 * in a property delegate, so a property the shared model assigns lands in the matching LiveData
 * and the layout sees it. Text edits and button clicks from the layout are passed on to the shared
 * model's methods.
 */
package bike.x.viewmodels

import android.app.Application
import android.text.Editable
import android.view.View

import androidx.lifecycle.MutableLiveData

import bike.x.R
import bike.x.models.data.Reservation
import bike.x.service.app.SelectBikeServiceState

import lormetra.rs.mpp.binding.MutableLiveDataBooleanPropertyDelegate
import lormetra.rs.mpp.binding.MutableLiveDataStringPropertyDelegate
import lormetra.rs.mpp.binding.NonNullInitializedMutableLiveDataPropertyDelegate
import lormetra.rs.mpp.binding.NullableMutableLiveDataPropertyDelegate

class AndroidSelectBikeViewModel(application: Application, initialReservation: Reservation) : AndroidLoadingBaseViewModel<SelectBikeViewModel>(application) {

    val reservation: MutableLiveData<Reservation> = MutableLiveData()
    val stateBike: MutableLiveData<SelectBikeServiceState?> = MutableLiveData()

    val bikeNumber: MutableLiveData<String> = MutableLiveData()
    val validBikeNumber: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The reservation delegate gets initialReservation as its starting value, while
     * loadingPropertyDelegate comes from the parent class.
     */
    override val baseViewModel = SelectBikeViewModel (
        reservationPropertyDelegate = NonNullInitializedMutableLiveDataPropertyDelegate(reservation, initialReservation),
        statePropertyDelegateBike = NullableMutableLiveDataPropertyDelegate(stateBike),
        bikeNumberPropertyDelegate = MutableLiveDataStringPropertyDelegate(bikeNumber),
        validBikeNumberPropertyDelegate = MutableLiveDataBooleanPropertyDelegate(validBikeNumber),
        loadingPropertyDelegate = loadingPropertyDelegate
    )

    /**
     * Passes no text on, and the shared model is only told that the bike number changed.
     */
    fun bikeNumberTextChanged(s: Editable) {
        baseViewModel.bikeNumberUpdated()
    }

    /**
     * Dispatches on the view id, so clicks from any view other than the close and connect buttons
     * do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.closeButton -> {
                baseViewModel.close()
            }
            R.id.connectButton -> {
                baseViewModel.unlockPressed()
            }
        }
    }
}
