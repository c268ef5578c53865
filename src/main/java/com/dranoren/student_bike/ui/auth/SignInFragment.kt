/*
 * Shows the sign-in screen by binding two view models, both shared with the activity, into its
 * layout. The sign-in view model is bound as viewModel and the authentication view model as
 * mainViewModel. The fragment has no logic of its own beyond this wiring.
 */
package com.dranoren.student_bike.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import bike.x.R
import bike.x.databinding.FragmentSigninBinding
import bike.x.viewmodels.AndroidAuthenticationViewModel
import bike.x.viewmodels.AndroidSignInViewModel

class SignInFragment : Fragment() {

    private lateinit var viewModel: AndroidSignInViewModel
    private lateinit var authViewModel: AndroidAuthenticationViewModel

    companion object {
        fun newInstance() = SignInFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both come from the activity's provider, so they are the same instances other fragments
        // of this activity receive. Each line throws if the fragment has no activity.
        activity?.let { activity ->  viewModel = ViewModelProviders.of(activity).get(AndroidSignInViewModel::class.java) } ?: throw Exception("Invalid Activity")
        activity?.let { activity ->   authViewModel = ViewModelProviders.of(activity).get(AndroidAuthenticationViewModel::class.java) } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding: FragmentSigninBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_signin, container, false)
        binding.mainViewModel = authViewModel
        binding.viewModel = viewModel
        // Needed so LiveData used in the layout updates the views.
        binding.lifecycleOwner = this
        return binding.root
    }


}
