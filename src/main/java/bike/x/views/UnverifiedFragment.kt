/*
 * Shows the unverified-user screen, bound to the AndroidAuthenticationViewModel held by its host
 * activity. It removes itself from that activity's fragment manager once the view model's
 * userVerified becomes true.
 */
package bike.x.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.fragment.app.Fragment

import bike.x.R
import bike.x.databinding.FragmentUnverifiedBinding
import bike.x.viewmodels.AndroidAuthenticationViewModel

class UnverifiedFragment: Fragment() {
    private lateinit var authenticationViewModel: AndroidAuthenticationViewModel

    companion object {
        fun newInstance(): UnverifiedFragment {
            return UnverifiedFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // The view model is scoped to the activity rather than the fragment, so it is one
            // instance shared with other users of that activity's store. With no activity
            // attached, this throws.
            authenticationViewModel = ViewModelProviders.of(it).get(AndroidAuthenticationViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentUnverifiedBinding = DataBindingUtil.inflate<FragmentUnverifiedBinding>(
            layoutInflater, R.layout.fragment_unverified, container, false
        ).also {
            it.viewModel = authenticationViewModel
            it.lifecycleOwner = this
        }

        // Runs on every onCreateView, with the view's lifecycle as the observer's owner, so the
        // observer goes with its view.
        monitorVerification()

        return binding.root
    }

    private fun monitorVerification() {
        authenticationViewModel.userVerified.observe(viewLifecycleOwner, Observer<Boolean> {
            // False keeps the fragment. True commits a transaction that removes it, and nothing
            // happens when the fragment is no longer attached to an activity.
            if (it!!) {
                activity?.let {
                    it.supportFragmentManager.beginTransaction().remove(this).commit()
                }
            }
        })
    }
}
