package sollelor.bluetooth.sample

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager

import com.dranoren.mpp.permission.BluetoothPermissionStatusMPP
import com.dranoren.mpp.permission.LocationPermissionStatusMPP
import com.dranoren.mpp.permission.PermissionFunctionalityMPP
import com.dranoren.mpp.permission.PermissionsStateMPP

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidPermissionsManagerMPPTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AndroidPermissionsManagerMPP().apply { setContext(app) }
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun allReady() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
        )
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    private fun statuses(): List<Any> = manager.getPermissions().map {
        when (it) {
            is PermissionFunctionalityMPP.LOCATION -> it.status
            is PermissionFunctionalityMPP.BLUETOOTH -> it.status
        }
    }

    private fun denied(): List<Any> {
        val state = PermissionsStateMPP.fromPermissions(manager.getPermissions())
        return if (state is PermissionsStateMPP.DENIED) state.deniedPermissions.map {
            when (it) {
                is PermissionFunctionalityMPP.LOCATION -> it.status
                is PermissionFunctionalityMPP.BLUETOOTH -> it.status
            }
        } else listOf()
    }

    @Test
    fun everythingOnAndGrantedIsAllowed() {
        assertEquals(listOf(LocationPermissionStatusMPP.AUTHORIZED, BluetoothPermissionStatusMPP.POWERED_ON), statuses())
        assertSame(PermissionsStateMPP.ALLOWED, PermissionsStateMPP.fromPermissions(manager.getPermissions()))
    }

    @Test
    fun missingLocationPermissionIsDenied() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(listOf(LocationPermissionStatusMPP.DENIED), denied())
    }

    @Test
    fun oneLocationProviderOffDisablesLocationServicesWhateverIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertEquals(listOf(LocationPermissionStatusMPP.LOCATION_SERVICES_DISABLED), denied())
    }

    @Test
    fun bluetoothOffOrNotAllowedIsDenied() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_ADMIN)
        assertEquals(listOf(BluetoothPermissionStatusMPP.UNAUTHORIZED), denied())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        assertEquals(listOf(BluetoothPermissionStatusMPP.POWERED_OFF), denied())
    }
}
