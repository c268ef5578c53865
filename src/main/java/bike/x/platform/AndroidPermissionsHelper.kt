/*
 * Answers, for GPS and Bluetooth, whether each capability is switched on and permitted, and asks
 * the system to switch it on or grant permission on behalf of the held activity. Every public
 * method branches on the DeviceCapability, checking GPS first and treating any other value as
 * Bluetooth (turnOn alone checks BLUETOOTH explicitly). Permission and location-settings dialogs
 * are started with the request codes from the companion object, so their results arrive in the
 * activity's callbacks, not here; in this class the listener is only called after a Bluetooth
 * enable.
 */
package bike.x.platform

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Log

import androidx.core.app.ActivityCompat

import bike.x.platform.DeviceCapability.BLUETOOTH
import bike.x.platform.DeviceCapability.GPS

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

internal class AndroidPermissionsHelper(
        override
         var listener: PermissionHelper.Listener,
        var activity: Activity

) : PermissionHelper {

    /**
     * Location counts as on when either the GPS or the network provider is enabled; any exception
     * thrown by the query is treated as off.
     */
    private fun locationServicesEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        return try {
            val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gps || network
        } catch (ex: Exception) {
            false
        }

    }

    private fun bluetoothEnabled(): Boolean {
        // A device without Bluetooth has no default adapter and reports off.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun isOn(capability: DeviceCapability): Boolean {
        return if (GPS == capability) {
            locationServicesEnabled(activity)
        } else {
            bluetoothEnabled()
        }
    }
    /**
     * Either a coarse or a fine location grant is enough for GPS; Bluetooth is not checked at
     * runtime here and always counts as allowed.
     */
    override fun isAllowed(capability: DeviceCapability): Boolean {
        return if (GPS == capability) {
            isPermissionGranted(activity, accessCoarseLocation)
                    || isPermissionGranted(activity, accessFineLocation)
        } else {
            true
        }
    }

    override fun turnOn(capability: DeviceCapability) {
        if (GPS == capability) {
            turnOnGPS()
        } else if (BLUETOOTH == capability) {
            // No adapter on devices without Bluetooth.
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
            if (!adapter.isEnabled) {
                // enable() only starts switching the adapter on, so the listener is told on before
                // the adapter has finished turning on.
                adapter.enable()
                listener.onStatusChangedFor(BLUETOOTH, true)
            }
        }
    }

    /**
     * Asks Play services whether the current location settings satisfy a default location request;
     * setAlwaysShow(true) marks location as required, which changes how the resolution dialog is
     * presented.
     */
    private fun turnOnGPS() {
        val locationRequest = LocationRequest.create()
        val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)

        builder.setAlwaysShow(true)
        val result = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
        result.addOnCompleteListener { task ->
            try {
                // On success nothing more is done; getResult rethrows a failed check as an
                // ApiException.
                task.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                // Only RESOLUTION_REQUIRED is handled; every other status code ends here without
                // any action or callback.
                when (exception.statusCode) {
                    // The user's answer to this dialog comes back to the activity under
                    // CODE_TURNON_LOCATION.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult().
                            resolvable.startResolutionForResult(
                                    activity,
                                    CODE_TURNON_LOCATION)
                        } catch (e: IntentSender.SendIntentException) {
                            Log.i("PermissionHelper", "SendIntentException while enabling GPS")
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            Log.i("PermissionHelper", "ClassCastException while enabling GPS")
                            // Ignore the error.
                        }

                }
            }
        }
    }

    /**
     * GPS asks only for fine location, under CODE_PERMISSION_LOCATION; anything else asks for the
     * Bluetooth permission under CODE_PERMISSION_BLUETOOTH, with the outcome delivered to the
     * activity's onRequestPermissionsResult.
     */
    override fun requestPermissions(capability: DeviceCapability) {
        if (GPS == capability) {
            val permissions = arrayOf(accessFineLocation)
            ActivityCompat.requestPermissions(activity, permissions, CODE_PERMISSION_LOCATION)
        } else {
            val permissions = arrayOf(bluetooth)
            ActivityCompat.requestPermissions(activity, permissions, CODE_PERMISSION_BLUETOOTH)
        }
    }


    /**
     * The request codes are public so the activity can match incoming results to the request that
     * caused them.
     */
    companion object {
        const val CODE_PERMISSION_LOCATION = 66
        const val CODE_PERMISSION_BLUETOOTH = 55
        const val CODE_TURNON_LOCATION = 60
        private val bluetooth = Manifest.permission.BLUETOOTH
        private val bluetoothAdmin = Manifest.permission.BLUETOOTH_ADMIN
        private var accessFineLocation = Manifest.permission.ACCESS_FINE_LOCATION
        private var accessCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION
    }


}
