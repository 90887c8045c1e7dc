/*
 * Runs only while the "junk" string in Pref is "1", which is also the default; any other value
 * goes straight to the done screen. It sums the sizes of all regular files under the internal and
 * external cache directories and shows the formatted total. It then posts one task for
 * Constans.DURATION_SCAN later. That task deletes those same files, stores "0" with the time in
 * seconds and opens ScanDoneActivity.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.widget.TextView
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref

/**
 * Totals the files in the app's cache folders while the scan runs, deletes them and opens the
 * done screen. While "junk" is "0" it goes straight to the done screen.
 */
class ScanningJunk : Activity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Pref.init(this)
        if (Pref.getString(Constans.KEY_JUNK, "1") != "1") {
            openScanDone(getString(R.string.no_junk))
            return
        }
        setContentView(R.layout.activity_scanning_junk)

        // externalCacheDir can be null, and listOfNotNull drops it. walk descends into subfolders,
        // so a file under img/ counts too.
        val files = listOfNotNull(cacheDir, externalCacheDir)
            .flatMap { dir -> dir.walk().filter { it.isFile }.toList() }
        // For example, files of 1000, 2500 and 300 bytes give 3800 bytes. The total is formatted
        // once and reused in both titles.
        val size = Formatter.formatFileSize(this, files.sumOf { it.length() })
        findViewById<TextView>(R.id.tvJunkSize).text = getString(R.string.junk_found, size)

        handler.postDelayed({
            // Deletes the list taken at start, so files written during the scan are not touched.
            files.forEach { it.delete() }
            Pref.putString(Constans.KEY_JUNK, "0")
            Pref.putLong(Constans.KEY_TIME_JUNK_LATEST, System.currentTimeMillis() / 1000)
            openScanDone(getString(R.string.junk_cleaned, size))
        }, Constans.DURATION_SCAN)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun openScanDone(title: String) {
        startActivity(Intent(this, ScanDoneActivity::class.java).putExtra(Constans.KEY_TITLE, title))
        finish()
    }
}
