/*
 * Supplies the two authentication pages to a ViewPager: position 0 is sign-up and position 1 is
 * sign-in, with matching tab titles.
 */
package com.dranoren.student_bike.ui.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AuthenticationPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {


    /**
     * Must match the branches below; any other position throws IllegalArgumentException.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> SignUpFragment.newInstance()
            1 -> SignInFragment.newInstance()
            else -> throw IllegalArgumentException("Only 2 tabs possible: 'Sign In' and 'Sign Up'")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> "Sign Up"
            1 -> "Sign In"
            else -> throw IllegalArgumentException("Only 2 tabs possible: 'Sign In' and 'Sign Up'")
        }
    }
}
