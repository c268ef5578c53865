/*
 * Sets up the Android side of the main screen: it creates the map service, two permission services
 * and a parking list delegate. It then passes the map service, the explanation flag, the parking
 * list and the loading flag into the shared MainViewModel.
 */
package bike.x.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import bike.x.binding.ParkingSpotsPropertyDelegate
import bike.x.service.AndroidMapService

import com.dranoren.mpp.permission.AndroidBluetoothSensorPermissionService
import com.dranoren.mpp.permission.AndroidGpsSensorPermissionService

import lormetra.rs.mpp.binding.MutableLiveDataBooleanPropertyDelegate

class AndroidMainViewModel(application: Application) : AndroidLoadingBaseViewModel<MainViewModel>(application) {

    val explanationNeeded = MutableLiveData<Boolean>()

    val parkingListProperty: ParkingSpotsPropertyDelegate =
        ParkingSpotsPropertyDelegate(application)

    val androidMapService = AndroidMapService()

    val bluetoothPermissionService = AndroidBluetoothSensorPermissionService()
    val gpsPermissionService = AndroidGpsSensorPermissionService()

    /**
     * androidMapService and parkingListProperty are the same instances as the public fields, so
     * the view and MainViewModel share them. The permission services are not passed in.
     */
    override val baseViewModel: MainViewModel = MainViewModel(
        androidMapService,
        MutableLiveDataBooleanPropertyDelegate(explanationNeeded),
        parkingListProperty,
        loadingPropertyDelegate
    )
}
