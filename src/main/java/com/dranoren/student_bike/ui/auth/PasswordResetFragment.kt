/*
 * Shows the password reset screen. It binds a reset view model, shared with the activity, into the
 * layout. On each start it sets up the toolbar and an observer that opens a dialog when the view
 * model posts an email-sent message. The back key and the toolbar's back icon both go to the view
 * model.
 */
package com.dranoren.student_bike.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import bike.x.R
import bike.x.databinding.FragmentResetPasswordBinding
import bike.x.platform.AndroidNavigationMPP
import bike.x.viewmodels.AndroidResetPasswordViewModel

class PasswordResetFragment : Fragment(), AndroidNavigationMPP.OnBackPressed {

    /**
     * Set in onCreate from the activity's ViewModelProvider, so every fragment of this activity
     * gets the same instance; reading it before onCreate throws because it is lateinit.
     */
    private lateinit var viewModel: AndroidResetPasswordViewModel

    companion object {
        fun newInstance() = PasswordResetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->  viewModel = ViewModelProviders.of(activity).get(AndroidResetPasswordViewModel::class.java) } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding: FragmentResetPasswordBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_reset_password, container, false)
        binding.viewModel = viewModel
        // Lets LiveData used in the layout update the views while this fragment's lifecycle is
        // active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Both steps need the view made in onCreateView and run again on every start, which is why
        // monitorEmailSending first drops the observer added by an earlier start.
        setupToolbar()
        monitorEmailSending()
    }

    override fun onBackPressed(): Boolean {
        viewModel.navigateBack()
        // Always returns true after the view model handles the navigation.
        return true
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)!!
        toolbar.title = getString(R.string.reset_password_title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        // The method reference acts as the View.OnClickListener, so onBackButtonClick receives the
        // clicked view.
        toolbar.setNavigationOnClickListener(viewModel::onBackButtonClick)
    }

    private fun monitorEmailSending() {
        // The alert appears only when messageIfNotDisplayed yields a non-null string. The observer
        // of an earlier start is removed, so only one is kept.
        viewModel.showEmailSentMessage.removeObservers(this)
        viewModel.showEmailSentMessage.observe(this, Observer { message ->
            message?.getMessageIfNotDisplayed()?.let { messageString ->
                val alert = AlertDialog.Builder(requireContext())
                alert.setTitle("Password Reset")
                alert.setMessage(messageString)
                // The view model itself is the button's DialogInterface.OnClickListener, so a
                // press on OK is handled there.
                alert.setPositiveButton("OK",viewModel)
                val dialog: AlertDialog = alert.create()
                dialog.show()
            }
        })

    }

}
