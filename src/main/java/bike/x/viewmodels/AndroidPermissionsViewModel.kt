/*
 * Tracks whether GPS and Bluetooth are switched on and permitted, using four LiveData flags. It
 * lets the view turn each one on or request its permission through an AndroidPermissionsHelper,
 * and the helper reports changes back through the Listener callbacks, which update the flags.
 * Setting activity builds the helper on first use and reads all four states at once. That is why
 * activity must be set before any onEnable or onAllow call.
 */
package bike.x.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import bike.x.platform.AndroidPermissionsHelper
import bike.x.platform.DeviceCapability
import bike.x.platform.PermissionHelper
import bike.x.views.MainActivity

class AndroidPermissionsViewModel(application: Application) : AndroidViewModel(application), PermissionHelper.Listener {

    /**
     * Capabilities other than GPS and Bluetooth are ignored. postValue lets the helper call this
     * from any thread, and the value reaches observers on the main thread.
     */
    override fun onPermissionChangedFor(capability: DeviceCapability, isAllowed: Boolean) {
        if (capability == DeviceCapability.GPS) {
            isLocationProviderAllowed.postValue(isAllowed)
        } else if (capability == DeviceCapability.BLUETOOTH) {
            isBluetoothAllowed.postValue(isAllowed)
        }
    }

    override fun onStatusChangedFor(capability: DeviceCapability, isOn: Boolean) {
        if (capability == DeviceCapability.GPS) {
            isLocationProviderOn.postValue(isOn)
        } else if (capability == DeviceCapability.BLUETOOTH) {
            isBluetoothOn.postValue(isOn)
        }
    }



    fun onEnableGPS() {
        permissionHelper.turnOn(DeviceCapability.GPS)
    }


    fun onAllowGPS() {
        permissionHelper.requestPermissions(DeviceCapability.GPS)
    }

    fun onEnableBluetooth() {
        permissionHelper.turnOn(DeviceCapability.BLUETOOTH)
    }

    fun onAllowBluetooth() {
        permissionHelper.requestPermissions(DeviceCapability.BLUETOOTH)
    }


    /**
     * A null assignment is ignored, so the activity can be replaced but never cleared. field is
     * assigned before permissionHelper is touched, because that first access builds the helper
     * from activity. The four current states are then posted so the flags match the device when
     * the activity is attached.
     */
    var activity: MainActivity? = null
            set(value) {
                if(value != null) {
                    field = value
                    permissionHelper.activity = value
                    isLocationProviderOn.postValue(permissionHelper.isOn(DeviceCapability.GPS))
                    isLocationProviderAllowed.postValue(permissionHelper.isAllowed(DeviceCapability.GPS))
                    isBluetoothOn.postValue(permissionHelper.isOn(DeviceCapability.BLUETOOTH))
                    isBluetoothAllowed.postValue(permissionHelper.isAllowed(DeviceCapability.BLUETOOTH))
                }
            }

    val isLocationProviderOn = MutableLiveData<Boolean>()
    val isLocationProviderAllowed = MutableLiveData<Boolean>()
    val isBluetoothOn = MutableLiveData<Boolean>()
    val isBluetoothAllowed = MutableLiveData<Boolean>()

    /**
     * Built once from the activity set at first use; each later activity replaces the helper's.
     * !! throws if activity is still null.
     */
    internal val permissionHelper: AndroidPermissionsHelper by lazy {
        AndroidPermissionsHelper(this, activity!!)
    }
}
