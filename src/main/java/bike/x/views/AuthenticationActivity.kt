/*
 * Hosts the login flow. On creation it registers itself with the navigation as the login activity,
 * binds the activity-scoped AndroidAuthenticationViewModel to its layout, starts watching for
 * authentication errors and then starts the view model. Error messages appear in an alert dialog,
 * and foreground and background changes are logged on resume and pause. The navigation's reference
 * to this activity is cleared again on destroy.
 */
package bike.x.views

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import bike.x.R
import bike.x.binding.AuthMessageEvent
import bike.x.databinding.AuthenticationActivityBinding
import bike.x.platform.AndroidAnalyticsService
import bike.x.platform.AndroidNavigationMPP
import bike.x.platform.AnalyticsEvent
import bike.x.platform.Instance
import bike.x.platform.Screen
import bike.x.viewmodels.AndroidAuthenticationViewModel

class AuthenticationActivity : AppCompatActivity() {
    private lateinit var authenticationViewModel: AndroidAuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (Instance.get().navigation as AndroidNavigationMPP).loginActivity = this
        (Instance.get().analyticsService as? AndroidAnalyticsService)?.setCurrentScreen(this, Screen.LOGIN, localClassName)

        authenticationViewModel = ViewModelProviders.of(this).get(AndroidAuthenticationViewModel::class.java)
        val binding: AuthenticationActivityBinding = DataBindingUtil.setContentView(this, R.layout.authentication_activity)

        binding.viewModel = authenticationViewModel
        // Lets the layout's LiveData bindings follow this activity's lifecycle.
        binding.lifecycleOwner = this

        monitorAuthenticationErrors()

        authenticationViewModel.start()
    }

    private fun monitorAuthenticationErrors() {
        authenticationViewModel.showAuthenticationError.observe(this, Observer<AuthMessageEvent> {
            // A dialog is built only when the event yields a message; a null event or a null
            // result shows nothing.
            it?.getMessageIfNotDisplayed()?.let { validationMessage ->
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.login_validation_dialog_title))
                builder.setMessage(validationMessage)
                builder.setPositiveButton(getString(R.string.validation_dialog_button_ok)) {
                        _, _ -> Log.i(LOG_TAG, "Closed validation messages dialog")
                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Instance.get().analyticsService.log(AnalyticsEvent.AppEnterForeground())
    }

    override fun onPause() {
        super.onPause()
        Instance.get().analyticsService.log(AnalyticsEvent.AppEnterBackground())
    }

    override fun onDestroy() {
        super.onDestroy()
        (Instance.get().navigation as AndroidNavigationMPP).loginActivity = null
    }

    override fun onBackPressed() {
        // Back goes to super only when the fragment in content_container implements OnBackPressed
        // and returns false. With no fragment there, or one without that interface, the press does
        // nothing.
        supportFragmentManager.findFragmentById(R.id.content_container)?.let {
            (it as? AndroidNavigationMPP.OnBackPressed)?.let {
                if (!it.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
    }

    companion object {
        val TAG = "AuthenticationActivity"
        private const val LOG_TAG = "AuthenticationActivity"
    }
}
