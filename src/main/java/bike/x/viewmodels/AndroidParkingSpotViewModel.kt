/*
 * Links the parking spot screen to the shared ParkingSpotViewModel. The spot, its reservation, the
 * reservation's remaining time and the service state live in LiveData fields, and each is wrapped
 * in a property delegate and handed to the shared model. Button clicks are forwarded to that
 * model's actions.
 */
package bike.x.viewmodels

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import bike.x.R
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.service.app.ParkingSpotServiceState

import lormetra.rs.mpp.binding.NonNullInitializedMutableLiveDataPropertyDelegate
import lormetra.rs.mpp.binding.NullableMutableLiveDataPropertyDelegate

class AndroidParkingSpotViewModel internal constructor(
    application: Application, initialParkingSpot: ParkingSpot) :
    AndroidLoadingBaseViewModel<ParkingSpotViewModel>(application) {

    val parkingSpot = MutableLiveData<ParkingSpot>()
    val reservation = MutableLiveData<Reservation?>()
    val reservationTimeLeft = MutableLiveData<String?>()
    val state = MutableLiveData<ParkingSpotServiceState>()

    /**
     * Only parkingSpot gets an initial value, initialParkingSpot, and the others are nullable. The
     * fields above must stay declared first, because this initializer reads them.
     */
    override val baseViewModel: ParkingSpotViewModel =
            ParkingSpotViewModel(
                NonNullInitializedMutableLiveDataPropertyDelegate(parkingSpot, initialParkingSpot),
                NullableMutableLiveDataPropertyDelegate(reservation),
                NullableMutableLiveDataPropertyDelegate(reservationTimeLeft),
                NullableMutableLiveDataPropertyDelegate(state),
                loadingPropertyDelegate
        )

    /**
     * View ids not listed are ignored. The cancel button calls cancelReservation rather than a
     * Pressed action.
     */
    fun onClick(view: View) {
        when (view.id){
            R.id.navigateButton -> baseViewModel.directionsPressed()
            R.id.reserveButton -> baseViewModel.reservePressed()
            R.id.cancelButton -> baseViewModel.cancelReservation()
            R.id.selectBikeButton -> baseViewModel.selectBikePressed()
        }
    }
}
