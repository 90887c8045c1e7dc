/*
 * Pref.init runs first because the cool-down check reads Pref. With the flag already set, the
 * screen goes straight to the done screen. Otherwise it fills a list with the icons of every other
 * installed app and posts one task on the main looper. After Constans.DURATION_SCAN that task
 * writes to Pref the flag, a random drop and the start time in seconds. It then opens
 * ScanDoneActivity with a title extra and finishes.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.cleaner.phonemaster.phonebooster.Classes.Apps
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import kotlin.random.Random

/**
 * Lists the installed apps while the scan runs, then starts the cool-down that AppService honours
 * and opens the done screen. With the cool-down already on it goes straight to the done screen.
 */
class Cpu_Scanner : Activity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Pref.init(this)
        if (Pref.getBoolean(Constans.COOLDOWN, false)) {
            openScanDone(getString(R.string.cpu_already_cool))
            return
        }
        setContentView(R.layout.activity_cpu_scanner)

        // Flag 0 asks for no extra package data. The app's own package is left out, so with one
        // other app installed the list has exactly one row.
        val apps = packageManager.getInstalledApplications(0)
            .filter { it.packageName != packageName }
            .map { Apps(it.loadIcon(packageManager)) }
        val recyclerView = findViewById<RecyclerView>(R.id.rvApps)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = Scan_Cpu_Apps(apps)

        handler.postDelayed({
            Pref.putBoolean(Constans.COOLDOWN, true)
            // AppService lowers the reading by this many tenths of a degree: 1.0° to 4.9°.
            Pref.putInt(Constans.PHONE_COOLER_RANDOM, Random.nextInt(10, 50))
            Pref.putLong(Constans.KEY_TIME_CPU_COOLER_LATEST, System.currentTimeMillis() / 1000)
            openScanDone(getString(R.string.cpu_cooled))
        }, Constans.DURATION_SCAN)
    }

    override fun onDestroy() {
        // Clears the pending scan task. Leaving early then neither sets the cool-down nor opens
        // the done screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun openScanDone(title: String) {
        startActivity(Intent(this, ScanDoneActivity::class.java).putExtra(Constans.KEY_TITLE, title))
        // Finishing takes the scanner off the back stack, so Back from the done screen does not
        // return to it.
        finish()
    }
}
