/*
 * Shows the sign-up screen. It binds an authentication view model and a sign-up view model, both
 * shared with the activity, into its layout. On each start it passes the privacy policy label view
 * to the sign-up view model's enablePolicyLink.
 */
package com.dranoren.student_bike.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import bike.x.R
import bike.x.databinding.FragmentSignupBinding
import bike.x.viewmodels.AndroidAuthenticationViewModel
import bike.x.viewmodels.AndroidSignUpViewModel

class SignUpFragment : Fragment() {

    private lateinit var authViewModel: AndroidAuthenticationViewModel

    private lateinit var viewModel: AndroidSignUpViewModel

    companion object {
        fun newInstance() = SignUpFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The authentication instance is shared with any other fragment of this activity that asks
        // for it. Each lookup throws if the fragment has no activity.
        activity?.let { activity ->  authViewModel = ViewModelProviders.of(activity).get(AndroidAuthenticationViewModel::class.java) } ?: throw Exception("Invalid Activity")
        activity?.let { activity ->   viewModel = ViewModelProviders.of(activity).get(AndroidSignUpViewModel::class.java) } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding: FragmentSignupBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_signup, container, false)
        binding.mainViewModel = authViewModel
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after onCreateView, so requireView finds the inflated layout. It
        // repeats on every start, so enablePolicyLink is called again each time.
        val textView : TextView = requireView().findViewById(R.id.label_privacy_policy)!!
        viewModel.enablePolicyLink(textView)
    }
}
