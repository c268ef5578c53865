/*
 * Gives the journey screen its state as LiveData fields and wraps each one in a property delegate
 * that is passed to the shared JourneyViewModel, so view bindings and the shared model work
 * through the same fields. Button clicks are sent on to that model's actions. The LiveData fields
 * must stay declared above baseViewModel, because Kotlin runs initializers in order and the
 * delegates would otherwise get null fields.
 */
package bike.x.viewmodels

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import bike.x.R
import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.service.app.JourneyServiceState

import lormetra.rs.mpp.binding.NonNullInitializedMutableLiveDataPropertyDelegate
import lormetra.rs.mpp.binding.NullableMutableLiveDataPropertyDelegate

class AndroidJourneyViewModel internal constructor(application: Application, initialJourney: Journey) :
    AndroidLoadingBaseViewModel<JourneyViewModel>(application) {

    val journey = MutableLiveData<Journey>()
    val journeyTimePassed = MutableLiveData<String>()
    val state = MutableLiveData<JourneyServiceState>()
    val start = MutableLiveData<ParkingSpot?>()
    val end = MutableLiveData<ParkingSpot?>()
    val startTime = MutableLiveData<Long?>()
    val endTime = MutableLiveData<Long?>()

    /**
     * startTime is wrapped as non-null with 0L even though its LiveData type is nullable, while
     * endTime, start, end and state are wrapped as nullable.
     */
    override val baseViewModel: JourneyViewModel =
        JourneyViewModel(
            NonNullInitializedMutableLiveDataPropertyDelegate(journey, initialJourney),
            NonNullInitializedMutableLiveDataPropertyDelegate(journeyTimePassed, ""),
            NullableMutableLiveDataPropertyDelegate(start),
            NullableMutableLiveDataPropertyDelegate(end),
            NonNullInitializedMutableLiveDataPropertyDelegate(startTime, 0L),
            NullableMutableLiveDataPropertyDelegate(endTime),
            NullableMutableLiveDataPropertyDelegate(state),
            loadingPropertyDelegate
        )

    /**
     * A view id that matches none of the four buttons does nothing. The unlock id comes from
     * bike.x.hello.R, not bike.x.R.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.continueButton -> baseViewModel.continuePressed()
            R.id.lockAndPauseButton -> baseViewModel.lockAndPausePressed()
            R.id.lockAndEndButton -> baseViewModel.lockAndEndPressed()
            bike.x.hello.R.id.unlockButton -> baseViewModel.unlockPressed()
        }
    }
}
