/*
 * Maps a pager position to a new fragment instance: 0 booster, 1 battery saver, 2 cooler, 3 junk
 * cleaner, and any other position MoreFragment. The page count is whatever the caller passes, so
 * it must equal the number of tabs. FragmentStatePagerAdapter may destroy off-screen pages and
 * call getItem again for them.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.PagerAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.BatterySaverFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.CpuCoolerFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.JunkCleanerFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.MoreFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.PhoneBoosterFragment

/**
 * One page per tab of MainActivity, in the order the tabs are added.
 */
class MyPagerAdapter(fm: FragmentManager, private val numOfTabs: Int) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PhoneBoosterFragment()
            1 -> BatterySaverFragment()
            2 -> CpuCoolerFragment()
            3 -> JunkCleanerFragment()
            else -> MoreFragment()
        }
    }

    override fun getCount(): Int {
        return numOfTabs
    }
}
