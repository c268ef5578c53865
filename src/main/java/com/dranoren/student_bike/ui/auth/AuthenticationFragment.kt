/*
 * Shows the sign-up and sign-in pager, bound to an authentication view model shared with the host
 * activity. onCreate fetches that view model, onCreateView inflates the data-bound layout and
 * clears tabsInitialized, and onStart then wires the pager adapter, the tabs and their custom
 * views. Tab setup needs the view from onCreateView, so it runs in onStart and only once per view.
 */
package com.dranoren.student_bike.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import bike.x.R
import bike.x.databinding.FragmentAuthenticationBinding
import bike.x.viewmodels.AndroidAuthenticationViewModel
import com.google.android.material.tabs.TabLayout

class AuthenticationFragment : Fragment() {

    companion object {
        fun newInstance() = AuthenticationFragment()
    }

    private lateinit var viewModel: AndroidAuthenticationViewModel
    var tabsInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to the activity gives every fragment of that activity the same
        // instance; with no attached activity this throws.
        viewModel = activity?.run {
            ViewModelProviders.of(this).get(AndroidAuthenticationViewModel::class.java)
                ?: throw Exception("Invalid Activity")
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentAuthenticationBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_authentication, container, false)
        // A new view has no tabs yet, even when this fragment set up an earlier one.
        tabsInitialized = false
        binding.apply {
            mainViewModel = viewModel
            // Lets the layout observe view-model data on this fragment's lifecycle.
            lifecycleOwner = this@AuthenticationFragment
        }
        return binding.root
    }

    /**
     * onStart can run many times, so the tab setup is guarded by tabsInitialized, once per view.
     */
    override fun onStart() {
        super.onStart()
        activity?.apply {
            customizeTabs(layoutInflater)
        }
    }

    private fun customizeTabs(inflater: LayoutInflater) {

        if (!tabsInitialized) {
            // The child fragment manager makes this fragment the owner of the page fragments.
            val adapter = AuthenticationPagerAdapter(childFragmentManager)
            view!!.findViewById<ViewPager>(R.id.viewpager)!!.adapter = adapter

            // Custom TabViews
            val customTabView = inflater.inflate(R.layout.custom_tab_layout, null, false)

            // setupWithViewPager builds one tab per adapter page, titled by getPageTitle, so tabs
            // 0 and 1 exist for the lookups below.
            view!!.findViewById<TabLayout>(R.id.tabs)!!.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))
            val tabSignUp = view!!.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(0)!!
            // Both custom tab views come from the single layout inflated above.
            val tabLayoutSignUp = customTabView.findViewById<View>(R.id.tab_layout_signup) as LinearLayout
            tabSignUp.customView = tabLayoutSignUp
            val tabSignIn = view!!.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!
            val tabLayoutSignIn = customTabView.findViewById<View>(R.id.tab_layout_signin) as LinearLayout
            tabSignIn.customView = tabLayoutSignIn
            // Opens on index 1, the sign-in page, not sign-up.
            view!!.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 1
            tabsInitialized = true
        }
    }
}
