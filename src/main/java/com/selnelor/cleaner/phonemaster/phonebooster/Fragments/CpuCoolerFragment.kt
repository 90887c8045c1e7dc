/*
 * Shows the stored battery temperature as degrees with one decimal and starts Cpu_Scanner from its
 * button. The reading refreshes on resume and whenever the pager makes this page visible, which
 * also sets MainActivity's shared title.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selnelor.cleaner.phonemaster.phonebooster.Cpu_Scanner
import com.selnelor.cleaner.phonemaster.phonebooster.MainActivity
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import java.text.DecimalFormat

/**
 * Shows the temperature AppService stores (tenths of a degree) and opens the CPU cooler.
 */
class CpuCoolerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cooler, container, false)
        view.findViewById<Button>(R.id.btnCool).setOnClickListener {
            // Once the fragment is detached, activity is null and the click does nothing.
            startActivity(Intent(activity ?: return@setOnClickListener, Cpu_Scanner::class.java))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        showTemperature()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MainActivity.name?.setText(R.string.str_cpu_cooler)
            showTemperature()
        }
    }

    private fun showTemperature() {
        val textView = view?.findViewById<TextView>(R.id.tvTemperature) ?: return
        val temperature = Pref.getLong(Constans.template, 0L)
        // Converts tenths to degrees: a stored 372 becomes 37.2. The "0.0" pattern always prints
        // one decimal, so 370 shows as 37.0, and with nothing stored the screen shows 0.0.
        textView.text = getString(R.string.temperature, DecimalFormat("0.0").format(temperature * 0.1))
    }
}
