/*
 * Reports whether location and Bluetooth are usable, as shared status values. getPermissions
 * builds the result by asking the system afresh on each call and keeps no state. Each status comes
 * from checking first whether the service or hardware is on, and only then whether the runtime
 * permissions are granted. Helper checks combine individual permission grants, and every one they
 * check must be granted.
 */
package sollelor.bluetooth.sample

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.dranoren.mpp.permission.BluetoothPermissionStatusMPP
import com.dranoren.mpp.permission.LocationPermissionStatusMPP
import com.dranoren.mpp.permission.PermissionFunctionalityMPP

class AndroidPermissionsHelperMPP {

    companion object {
        /**
         * The result always has exactly two entries, in a fixed order: LOCATION first, then
         * BLUETOOTH.
         */
        fun getPermissions(context: Context): List<PermissionFunctionalityMPP> {
            return listOf(
                PermissionFunctionalityMPP.LOCATION(getLocationPermissionStatus(context)),
                PermissionFunctionalityMPP.BLUETOOTH(getBluetoothPermissionStatus(context))
            )
        }

        private fun getLocationPermissionStatus(context: Context): LocationPermissionStatusMPP {
            // Services being off takes precedence, so with both providers off the status is
            // LOCATION_SERVICES_DISABLED even when the permissions are granted.
            return if (locationServicesEnabled(context)) {
                if (areLocationPermissionsGranted(context)) {
                    LocationPermissionStatusMPP.AUTHORIZED
                } else {
                    LocationPermissionStatusMPP.DENIED
                }
            } else {
                LocationPermissionStatusMPP.LOCATION_SERVICES_DISABLED
            }
        }

        private fun locationServicesEnabled(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gpsEnabled = false
            var networkEnabled = false

            // If a provider query throws, its flag stays false, so that provider counts as off
            // rather than failing the whole check.
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ignored: Exception) {
            }

            try {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ignored: Exception) {
            }

            // Either the GPS or the network provider being on counts as on.
            return gpsEnabled || networkEnabled
        }

        private fun getBluetoothPermissionStatus(context: Context): BluetoothPermissionStatusMPP {
            // A null default adapter is reported as UNSUPPORTED before power or permissions are
            // looked at.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            return if (bluetoothAdapter == null) {
                BluetoothPermissionStatusMPP.UNSUPPORTED
            } else {
                // Power is checked before permissions, so a powered-off adapter gives POWERED_OFF
                // whatever has been granted.
                if (bluetoothAdapter.isEnabled) {
                    if (areBluetoothPermissionsGranted(context)) {
                        BluetoothPermissionStatusMPP.POWERED_ON
                    } else {
                        BluetoothPermissionStatusMPP.UNAUTHORIZED
                    }
                } else {
                    BluetoothPermissionStatusMPP.POWERED_OFF
                }
            }
        }

        private fun areLocationPermissionsGranted(context: Context): Boolean {
            val coarseLocation =
                isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            val fineLocation =
                isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
            // Both grants are required: coarse granted but fine denied yields false, and so
            // DENIED.
            return coarseLocation && fineLocation
        }

        private fun areBluetoothPermissionsGranted(context: Context): Boolean {
            val bluetooth = isPermissionGranted(context, Manifest.permission.BLUETOOTH)
            val bluetoothAdmin = isPermissionGranted(context, Manifest.permission.BLUETOOTH_ADMIN)
            // Missing either BLUETOOTH or BLUETOOTH_ADMIN yields false, which the caller reports
            // as UNAUTHORIZED.
            return bluetooth && bluetoothAdmin
        }

        private fun isPermissionGranted(context: Context, permission: String): Boolean {
            // Only an exact PERMISSION_GRANTED result counts as granted, and any other result
            // counts as not granted.
            return ActivityCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
