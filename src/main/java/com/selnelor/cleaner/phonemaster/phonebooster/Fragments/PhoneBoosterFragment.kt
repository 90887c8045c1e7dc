/*
 * Shows memory in use against total memory and, on Boost, asks the system to kill the background
 * processes of every other installed package. The "booster" string in Pref gates this. "1", which
 * is also the default when unset, lets the boost run and then stores "0" together with the time in
 * seconds. Any other value only reports already optimized. Both paths open ScanDoneActivity with a
 * title extra, and the fragment itself never sets the flag back to "1".
 */
package com.selnelor.cleaner.phonemaster.phonebooster.Fragments

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selnelor.cleaner.phonemaster.phonebooster.MainActivity
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.ScanDoneActivity
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref

/**
 * Shows the memory in use; Boost frees memory while "booster" is "1" and opens the done screen.
 */
class PhoneBoosterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_phone_booster, container, false)
        view.findViewById<Button>(R.id.btnBoost).setOnClickListener { boost() }
        return view
    }

    override fun onResume() {
        super.onResume()
        showMemory()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MainActivity.name?.setText(R.string.str_phone_booster)
            showMemory()
        }
    }

    /**
     * Used memory is totalMem minus availMem. For example, 8 GB total with 3 GB available reports
     * about 5 GB used of 8 GB, both sizes formatted by Formatter.formatFileSize.
     */
    private fun showMemory() {
        val context = activity ?: return
        val textView = view?.findViewById<TextView>(R.id.tvMemory) ?: return
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        textView.text = getString(
            R.string.memory_used,
            Formatter.formatFileSize(context, memoryInfo.totalMem - memoryInfo.availMem),
            Formatter.formatFileSize(context, memoryInfo.totalMem)
        )
    }

    private fun boost() {
        val context = activity ?: return
        val title = if (Pref.getString(Constans.KEY_BOOSTER, "1") == "1") {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Flag 0 lists installed apps without extra data. The own package is skipped so the
            // app never kills its own process.
            for (app in context.packageManager.getInstalledApplications(0)) {
                if (app.packageName != context.packageName) {
                    activityManager.killBackgroundProcesses(app.packageName)
                }
            }
            Pref.putString(Constans.KEY_BOOSTER, "0")
            Pref.putLong(Constans.KEY_TIME_BOOSTER_LATEST, System.currentTimeMillis() / 1000)
            getString(R.string.boosted)
        } else {
            getString(R.string.already_optimized)
        }
        startActivity(Intent(context, ScanDoneActivity::class.java).putExtra(Constans.KEY_TITLE, title))
    }
}
