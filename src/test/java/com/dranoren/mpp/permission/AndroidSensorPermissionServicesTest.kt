/*
 * Robolectric tests for the Android GPS and Bluetooth capability services, run against a bare
 * Activity. States that a service reports go to a listener that appends them to the shared
 * `states` list, so tests read the latest one with states.last(). Each service needs setActivity
 * before requests, because permission and settings requests go through that activity. The GPS
 * tests register the service's gpsReceiver for PROVIDERS_CHANGED_ACTION themselves, toggle the
 * providers and idle the main looper so the broadcast arrives.
 */
package com.dranoren.mpp.permission

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings

import bike.x.platform.DeviceCapabilityServiceMPP.CapabilityState

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidSensorPermissionServicesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var activity: Activity
    /**
     * Every state the listener receives, oldest first. It is filled only for services given this
     * listener.
     */
    private val states = mutableListOf<SensorState>()
    private val listener = object : PermissionServiceListener {
        override fun onStateChanged(state: SensorState) {
            states.add(state)
        }
    }

    @Before
    fun setUp() {
        // The activity is rebuilt before each test, so requests recorded on it come from that test
        // only.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Both providers are toggled together, so neither can keep location counted as on.
     */
    private fun setLocation(on: Boolean) {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    @Test
    fun gpsStateFollowsProvidersThroughGpsReceiver() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setLocation(false)
        val service = AndroidGpsSensorPermissionService()
        service.listener = listener
        service.setActivity(activity)
        // The receiver is registered by hand. Without this, the later provider change would not
        // reach the service.
        app.registerReceiver(service.gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))

        setLocation(true)
        shadowOf(Looper.getMainLooper()).idle()

        // The listener saw OFF while providers were disabled and ends on READY after they were
        // enabled.
        assertEquals(SensorState.READY, states.last())
        assertTrue(SensorState.OFF in states)
        assertEquals(CapabilityState.READY, service.getCapabilityState())
    }

    @Test
    fun turningLocationOnOpensTheSettingsResolution() {
        setLocation(false)
        val service = AndroidGpsSensorPermissionService()
        service.setActivity(activity)
        var result: CapabilityState? = null
        service.requestCapability { result = it }
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(activity).lastIntentSenderRequest
        // The settings resolution is expected with request code 60.
        assertEquals(60, request.requestCode)
        request.send()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Opening the settings does not yet answer the request. The callback stays silent until a
        // provider change arrives.
        assertEquals(null, result)

        // the rider turns location on in the settings
        app.registerReceiver(service.gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setLocation(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The pending callback completes with READY once the permission is granted and the
        // providers come on.
        assertEquals(CapabilityState.READY, result)
    }

    @Test
    fun locationNotAllowedAsksForThePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        setLocation(true)
        val service = AndroidGpsSensorPermissionService()
        service.setActivity(activity)
        // Both location permissions are denied while providers are on, so the state is NOT_ALLOWED
        // rather than OFF.
        assertEquals(CapabilityState.NOT_ALLOWED, service.getCapabilityState())

        service.requestCapability {}

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(66, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
    }

    @Test
    fun bluetoothOffIsTurnedOnAndAskedFor() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(false)
        val service = AndroidBluetoothSensorPermissionService()
        service.listener = listener
        service.setActivity(activity)
        // setActivity alone reports the disabled adapter as OFF, before any request.
        assertEquals(SensorState.OFF, states.last())

        service.enable()
        // enable() turns the adapter on directly and reports READY to the listener.
        assertTrue(adapter.isEnabled)
        assertEquals(SensorState.READY, states.last())

        service.requestPermission()
        // The Bluetooth permission request is expected with code 55.
        assertEquals(55, shadowOf(activity).lastRequestedPermission.requestCode)
    }
}
