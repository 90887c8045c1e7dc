/*
 * Reads the battery percent, the hours left and the minutes left from Pref and writes them into
 * two text views. It does this when the fragment resumes and when the pager makes it the visible
 * page; the visible case also sets MainActivity's shared title. With nothing stored, every value
 * reads as 0.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selnelor.cleaner.phonemaster.phonebooster.MainActivity
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref

/**
 * Shows the battery percent and the time left as AppService stores them.
 */
class BatterySaverFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_battery_saver, container, false)
    }

    override fun onResume() {
        super.onResume()
        showBattery()
    }

    /**
     * The pager may call this before the view exists. showBattery therefore returns early on a
     * null view instead of failing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MainActivity.name?.setText(R.string.str_battery_saver)
            showBattery()
        }
    }

    private fun showBattery() {
        val view = view ?: return
        view.findViewById<TextView>(R.id.tvBatteryPercent).text =
            getString(R.string.battery_percent, Pref.getInt(Constans.MUCPINHIENTAI, 0))
        view.findViewById<TextView>(R.id.tvTimeLeft).text =
            getString(R.string.time_left, Pref.getInt(Constans.GIOSD, 0), Pref.getInt(Constans.PHUTSD, 0))
    }
}
