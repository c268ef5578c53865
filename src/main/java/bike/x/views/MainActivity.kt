/*
 * Hosts the map screen for a logged-in user and swaps detail cards (parking spot, reservation,
 * journey) on top of it. onCreate either sends the user to login or binds the main, auth and
 * permissions view models to the layout and asks for the map asynchronously. onMapReady then hands
 * the map to the view model and the map service and routes marker and map taps back into the base
 * view model. Each bind call first tears down whatever card was bound, so at most one card slot
 * holds a binding at a time. Permission results and location-provider changes feed the permissions
 * view model.
 */
package bike.x.views

import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import bike.x.BR
import bike.x.R
import bike.x.binding.AuthMessageEvent
import bike.x.databinding.ActivityMainBinding
import bike.x.databinding.ViewJourneyBinding
import bike.x.databinding.ViewParkingSpotBinding
import bike.x.databinding.ViewSelectBikeBinding
import bike.x.extensions.dpToPx
import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AndroidAnalyticsService
import bike.x.platform.AndroidLocationProvider
import bike.x.platform.AndroidNavigationMPP
import bike.x.platform.AndroidPermissionsHelper
import bike.x.platform.DeviceCapability
import bike.x.platform.Instance
import bike.x.platform.Screen
import bike.x.service.ServiceInstanceHelper
import bike.x.viewmodels.AndroidJourneyViewModel
import bike.x.viewmodels.AndroidLoadingBaseViewModel
import bike.x.viewmodels.AndroidMainAuthViewModel
import bike.x.viewmodels.AndroidMainViewModel
import bike.x.viewmodels.AndroidParkingSpotViewModel
import bike.x.viewmodels.AndroidPermissionsViewModel
import bike.x.viewmodels.AndroidSelectBikeViewModel

import com.dranoren.mpp.permission.PermissionServiceListener

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import lormetra.rs.mpp.binding.CustomInitialValueViewModelFactory

class MainActivity : AppCompatActivity(), OnMapReadyCallback, OnMarkerClickListener, OnMapClickListener {

    /**
     * TAG is public and LOG_TAG is private; both hold the same text, and this class logs with
     * LOG_TAG.
     */
    companion object {
        val TAG = "MainActivity"
        private const val LOG_TAG = "MainActivity"
    }

    /**
     * Keeps the BR variable id next to the binding so the view model can later be detached from
     * that same variable during unbinding.
     */
    class SubView<B: ViewDataBinding, M: AndroidViewModel>(val binding: B, val viewModel: M, val variable: Int)

    private lateinit var androidAuthViewModel: AndroidMainAuthViewModel
    private lateinit var androidPermissionsViewModel: AndroidPermissionsViewModel
    private  lateinit var androidMainViewModel: AndroidMainViewModel

    /**
     * Card slots: unbindExistingAndBindSubViewModel nulls all three before the caller assigns its
     * result, so after any bind call exactly one slot is set.
     */
    private var parkingSpotBindings: SubView<ViewParkingSpotBinding, AndroidParkingSpotViewModel>? = null
    private var selectBikeBindings: SubView<ViewSelectBikeBinding, AndroidSelectBikeViewModel>? = null
    private var journeyBindings: SubView<ViewJourneyBinding, AndroidJourneyViewModel>? = null

    /**
     * Stays null until onMapReady runs after getMapAsync completes.
     */
    var map: GoogleMap? = null

    /**
     * Besides storing the map, this wires this activity as marker and map click listener and
     * passes the map to the parking list property and the map service.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map

        // Move the my location button to the correct position. It is created internally in the maps library and so unfortunately it can only be found by its view id at runtime
        val mapViewFragment = supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        if (mapViewFragment != null) {
            customizeMyLocationButton(mapViewFragment)
        }

        map.setOnMarkerClickListener(this)
        map.setOnMapClickListener(this)
        androidMainViewModel.parkingListProperty.map = map
        androidMainViewModel.androidMapService.setGoogleMapFromActivity(this)

        val locationProvider = Instance.get().locationProvider as AndroidLocationProvider

        locationProvider.setFusedLocationProviderWith(this)
    }

    /**
     * Obtain myLocationButton instance from mapFragment,
     * move it down and replace its icon.
     */
    private fun customizeMyLocationButton(mapFragment: SupportMapFragment) {
        // Each lookup uses a nullable or safe cast, so if any step finds nothing the button is
        // left as it is instead of crashing.
        val mapView = mapFragment.view ?: return
        val compassView = mapView.findViewById<View>("1".toInt())?.parent as? View
        val myLocationView = compassView?.findViewById<ImageView>("2".toInt())
        // Shifts the button down by 54 converted through dpToPx, so it does not sit in its default
        // position.
        myLocationView?.translationY = 54.dpToPx()
        myLocationView?.setImageResource(R.drawable.ic_location)
    }

    /**
     * Fixed order of parking spot, reservation, journey; entries are null for slots that have no
     * card bound.
     */
    fun subViews(): List<SubView<out ViewDataBinding, out AndroidLoadingBaseViewModel<*>>?> {
        return listOf(parkingSpotBindings, selectBikeBindings, journeyBindings)
    }

    /**
     * For each bound slot: detach the view model from its binding variable, unbind the binding,
     * then call clearEarly on the view model; the null checks skip empty slots.
     */
    private fun unBindExistingSubViewModel() {
        for (subView in subViews()) {
            // unset the viewModel
            subView?.binding?.setVariable(subView.variable, null)
            // breaks the link between the binding and the view (in order to allow the view to be disposed and garbage collected)
            subView?.binding?.unbind()
            // clear the view model early
            subView?.viewModel?.clearEarly()
        }
        // Clearing the slots is what makes isModalShowing return false afterwards.
        parkingSpotBindings = null
        selectBikeBindings = null
        journeyBindings = null
    }

    /**
     * viewModel is a non-null property, so this effectively checks whether any slot is non-null.
     */
    fun isModalShowing(): Boolean {
        // True while any of the three slots holds a bound card. Unbinding sets the slot fields back
        // to null.
        return subViews().any{ it?.viewModel != null }
    }

    /**
     * The factory is given the application, the initial value and that value's runtime class;
     * reified VM supplies the class to create. Because ViewModelProviders is not used, the
     * instance is not stored in this activity's ViewModelStore.
     */
    private inline fun <reified VM: AndroidViewModel, I: Any> createCustomViewModel(initialValue: I): VM {
        return CustomInitialValueViewModelFactory(application, initialValue, initialValue.javaClass).create(VM::class.java)
    }

    /**
     * Unbinding comes first so the previous card's binding and view model are released before the
     * new one is attached.
     */
    private inline fun <T : ViewDataBinding, V : View, I : Any, reified VM: AndroidViewModel> unbindExistingAndBindSubViewModel(v: V, viewModelVariable: Int, initialValue: I): SubView<T, VM> {
        unBindExistingSubViewModel()

        val viewModel = createCustomViewModel<VM, I>(initialValue)

        // Throws if the card view was not inflated through data binding, since then no binding is
        // attached to it.
        val binding: T = DataBindingUtil.findBinding(v) ?: throw Exception("Could not bind $v")

        // Lets LiveData in the new view model update the card while the activity is alive.
        binding.lifecycleOwner = this
        binding.setVariable(viewModelVariable, viewModel)
        // Applies the new view model to the card immediately instead of on the next frame.
        binding.executePendingBindings()

        return SubView(binding, viewModel, viewModelVariable)
    }

    fun bindParkingSpot(parkingSpot: ParkingSpot) {
        // The !! throws if the layout has no parkingSpotCard; the same holds for the other two
        // cards.
        parkingSpotBindings = unbindExistingAndBindSubViewModel<ViewParkingSpotBinding, View, ParkingSpot, AndroidParkingSpotViewModel>(
                findViewById(R.id.parkingSpotCard)!!, BR.parkingSpotModel, parkingSpot)
    }

    fun bindReservation(reservation: Reservation) {
        selectBikeBindings = unbindExistingAndBindSubViewModel<ViewSelectBikeBinding, View, Reservation, AndroidSelectBikeViewModel>(
                findViewById(R.id.selectBikeCard)!!, BR.selectBikeModel, reservation)
    }

    fun bindJourney(journey: Journey) {
        journeyBindings = unbindExistingAndBindSubViewModel<ViewJourneyBinding, View, Journey, AndroidJourneyViewModel>(
                findViewById(R.id.journeyCard)!!, BR.journeyModel, journey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity globally before anything else in onCreate uses Instance.
        Instance.get().setContext(this)
        Instance.get().setMainActivity(this)
        val androidAnalyticsService = Instance.get().analyticsService
        // Screen tracking only happens when the analytics service is the Android implementation.
        if (androidAnalyticsService is AndroidAnalyticsService) {
            androidAnalyticsService.setCurrentScreen(this, Screen.MAP, this.localClassName)
        }

        val userServiceInstance = ServiceInstanceHelper.get().userServiceInstance
        if (userServiceInstance.isLoggedIn) {
            // ViewModelProviders keeps these view models across configuration changes for this
            // activity.
            androidMainViewModel = ViewModelProviders.of(this).get(AndroidMainViewModel::class.java)
            // make sure a single instance is maintained
            androidAuthViewModel = ViewModelProviders.of(this).get(AndroidMainAuthViewModel::class.java)
            androidPermissionsViewModel = ViewModelProviders.of(this).get(AndroidPermissionsViewModel::class.java)
            androidPermissionsViewModel.activity = this

            // The layout is inflated only on the logged-in path; otherwise the lateinit view
            // models stay uninitialized.
            val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
            binding.lifecycleOwner = this
            binding.setVariable(BR.mapViewModel, androidMainViewModel)
            binding.setVariable(BR.authViewModel, androidAuthViewModel)
            binding.setVariable(BR.permissionsViewModel, androidPermissionsViewModel)
            binding.executePendingBindings()

            androidAuthViewModel.start()
            androidMainViewModel.bluetoothPermissionService.setActivity(this)
            androidMainViewModel.gpsPermissionService.setActivity(this)
            // A location provider turned on or off (gpsReceiver) re-reads the permissions card.
            androidMainViewModel.gpsPermissionService.listener = PermissionServiceListener { androidPermissionsViewModel.activity = this }

            // Get a handle to the Map Fragment
            val mapFragment = supportFragmentManager
                    .findFragmentById(R.id.mapView) as SupportMapFragment?
            mapFragment?.getMapAsync(this)

            // Unregistered in onDestroy.
            registerReceiver(androidMainViewModel.gpsPermissionService.gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))

            val parkingSpotCard: View = findViewById(R.id.parkingSpotCard)!!
            // Clips the card and its image to their outlines, so content follows the views'
            // outline shape.
            parkingSpotCard.clipToOutline = true

            val parkingSpotImageView: ImageView = findViewById(R.id.parkingSpotImageView)!!
            parkingSpotImageView.clipToOutline = true

            monitorLogoutRequest()

        } else {
            // Nothing is inflated and no view model is assigned here, which is why onDestroy has
            // to cope with uninitialized properties.
            Instance.get().navigation.showLogin()
        }
    }

    private fun monitorLogoutRequest() {
        // Observed with this activity as owner, so events only arrive while it is at least
        // started.
        androidAuthViewModel.showLogoutDialog.observe(this, Observer<AuthMessageEvent> { event ->
            if (event != null) {
                val message = event.getMessageIfNotDisplayed()
                // Only a non-null message from getMessageIfNotDisplayed opens a dialog.
                if (message != null) {
                    val builder = AlertDialog.Builder(this)

                    builder.setTitle(getString(R.string.logout_dialog_title))
                    builder.setMessage(message)

                    // Only the OK button triggers logout; Cancel just logs.
                    builder.setPositiveButton(getString(R.string.logout_dialog_button_ok)) { _: DialogInterface, _: Int ->
                        androidAuthViewModel.onLogoutPressed()
                    }

                    builder.setNegativeButton(getString(R.string.logout_dialog_button_cancel)) { _: DialogInterface, _: Int ->
                        Log.i(LOG_TAG, "Logout dialog dismissed")
                    }

                    val dialog = builder.create()
                    dialog.show()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        (Instance.get().navigation as AndroidNavigationMPP).mainActivity = null
        try {
            // On the logged-out path androidMainViewModel was never set, so reading it throws and
            // is caught below.
            unregisterReceiver(androidMainViewModel.gpsPermissionService.gpsReceiver)
        }
        catch (e: UninitializedPropertyAccessException) {
            Log.e(LOG_TAG, "ViewModel was not initialized")
        }
    }

    /**
     * Taps on markers with no matching parking spot are ignored. Returning true in every case
     * consumes the tap, so the map skips its default marker behaviour.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (marker != null) {
            val parkingSpot = androidMainViewModel.parkingListProperty.parkingSpotForMarker(marker)
            if (parkingSpot != null)  {
                androidMainViewModel.baseViewModel.parkingSpotPressed(parkingSpot)
            }
        }
        return true
    }

    /**
     * The tapped coordinates are not used; any map tap goes to mapPressed.
     */
    override fun onMapClick(location: LatLng?) {
        androidMainViewModel.baseViewModel.mapPressed()
    }

    /**
     * Public entry point for the private teardown of all card slots.
     */
    fun unbindSubViews() {
        unBindExistingSubViewModel()
    }

    override fun onResume() {
        super.onResume()
        Instance.get().analyticsService.log(AnalyticsEvent.AppEnterForeground())
        Log.i(LOG_TAG,"OnResume called, check GPS state")
        // Reassigns the activity on the permissions view model, the same step the GPS listener
        // performs, on every resume.
        androidPermissionsViewModel.activity = this
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the foreground event logged in onResume.
        Instance.get().analyticsService.log(AnalyticsEvent.AppEnterBackground())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked, and only a grant is reported; denials and
        // unknown request codes produce no call.
        when (requestCode) {

            AndroidPermissionsHelper.CODE_PERMISSION_BLUETOOTH -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    androidPermissionsViewModel.onPermissionChangedFor(DeviceCapability.BLUETOOTH, true)
                }
            }

            AndroidPermissionsHelper.CODE_PERMISSION_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    androidPermissionsViewModel.onPermissionChangedFor(DeviceCapability.GPS, true)
                }
            }
        }
    }
}
