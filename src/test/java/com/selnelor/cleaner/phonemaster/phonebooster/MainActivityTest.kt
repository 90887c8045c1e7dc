/*
 * Starts MainActivity under Robolectric with Pref reset. It checks the pager and tabs, the
 * five-hour re-enable of finished tasks, the page buttons and the intents they start, the rating
 * and exit dialogs on Back, and the ad state when nothing fills. page finds the single attached
 * fragment of a given type. click presses a view in that fragment's layout and returns the next
 * activity the main activity started, or null.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.BatterySaverFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.CpuCoolerFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.JunkCleanerFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.MoreFragment
import com.selnelor.cleaner.phonemaster.phonebooster.Fragments.PhoneBoosterFragment
import com.selnelor.cleaner.phonemaster.phonebooster.services.AppService
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken once per instance in seconds, the unit the app stores times in; the offsets below are
     * relative to it.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun setUp() = resetPref()

    /**
     * single fails on zero or several matches, so a page that is missing or attached twice fails
     * the test.
     */
    private inline fun <reified T> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun MainActivity.click(page: androidx.fragment.app.Fragment, id: Int): Intent? {
        page.requireView().findViewById<View>(id).performClick()
        // Robolectric removes the intent from its queue when it is read, so repeated clicks each
        // see their own intent.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun opensOnFiveTabsAndPicksTheTabFromTheAction() {
        val main = startMain()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(5, tabs.tabCount)
        assertEquals(0, main.findViewById<ViewPager>(R.id.pager).currentItem)
        assertEquals(app.getString(R.string.str_phone_booster), MainActivity.name.text)
        // Opening MainActivity also starts AppService.
        assertEquals(AppService::class.java.name, shadowOf(main).nextStartedService.component!!.className)

        listOf(R.string.str_battery_saver, R.string.str_cpu_cooler, R.string.str_junk_cleaner, R.string.str_more)
            .forEachIndexed { index, title ->
                tabs.getTabAt(index + 1)!!.select()
                assertEquals(app.getString(title), MainActivity.name.text)
            }

        // The intent action picks the start page: ACTION_BATTERY_SAVER opens page 1, while
        // ACTION_CHARGE_BOOSTER stays on page 0.
        val saver = startMain("ACTION_BATTERY_SAVER")
        assertEquals(1, saver.findViewById<ViewPager>(R.id.pager).currentItem)
        assertEquals(1, saver.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        assertEquals(app.getString(R.string.str_battery_saver), MainActivity.name.text)
        assertEquals(0, startMain("ACTION_CHARGE_BOOSTER").findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun reEnablesOnlyWhatWasDoneMoreThanFiveHoursAgo() {
        // Five hours are 18000 s. Junk done 18001 s ago is re-enabled, boost done 17000 s ago
        // stays off, and a cool-down started now stays on.
        Pref.putString("junk", "0")
        Pref.putLong("KEY_TIME_JUNK_LATEST", now - 18001)
        Pref.putString("booster", "0")
        Pref.putLong("KEY_TIME_BOOSTER_LATEST", now - 17000)
        Pref.putBoolean("COOLDOWN", true)
        Pref.putLong("KEY_TIME_CPU_COOLER_LATEST", now)
        startMain()
        assertEquals("1", Pref.getString("junk", ""))
        assertEquals("0", Pref.getString("booster", ""))
        assertTrue(Pref.getBoolean("COOLDOWN", false))
    }

    @Test
    fun boostFreesMemoryOnceThenSaysAlreadyOptimized() {
        // One other installed package gives the boost exactly one package to kill besides the
        // app's own, which it skips.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other" })
        val main = startMain()
        val booster = main.page<PhoneBoosterFragment>()
        assertTrue(booster.requireView().findViewById<TextView>(R.id.tvMemory).text.startsWith("Memory in use"))

        val done = main.click(booster, R.id.btnBoost)!!
        assertEquals(ScanDoneActivity::class.java.name, done.component!!.className)
        assertEquals(app.getString(R.string.boosted), done.getStringExtra("title"))
        val activityManager = app.getSystemService(ActivityManager::class.java)
        // The shadow records the package handed to killBackgroundProcesses.
        assertEquals("com.example.other", shadowOf(activityManager).backgroundPackage)
        assertEquals("0", Pref.getString("booster", ""))
        // The stored time is in seconds and must fall within five seconds of now.
        assertTrue(System.currentTimeMillis() / 1000 - Pref.getLong("KEY_TIME_BOOSTER_LATEST", 0) in 0..5)

        // The flag is now "0", so a second press only reports already optimized.
        assertEquals(app.getString(R.string.already_optimized), main.click(booster, R.id.btnBoost)!!.getStringExtra("title"))
    }

    @Test
    fun batteryAndCoolerPagesShowWhatTheServiceStored() {
        // These values match what AppService would store; template 372 is in tenths, so it shows
        // as 37.2.
        Pref.putInt("MUCPINHIENTAI", 64)
        Pref.putInt("GIOSD", 5)
        Pref.putInt("PHUTSD", 27)
        Pref.putLong("template", 372)
        val main = startMain()
        val battery = main.page<BatterySaverFragment>().requireView()
        assertEquals("Battery: 64%", battery.findViewById<TextView>(R.id.tvBatteryPercent).text.toString())
        assertEquals("Time left: 5 h 27 min", battery.findViewById<TextView>(R.id.tvTimeLeft).text.toString())
        val cooler = main.page<CpuCoolerFragment>()
        assertEquals("CPU temperature: 37.2℃", cooler.requireView().findViewById<TextView>(R.id.tvTemperature).text.toString())

        // The cooler and cleaner buttons each start their own scanner activity.
        assertEquals(Cpu_Scanner::class.java.name, main.click(cooler, R.id.btnCool)!!.component!!.className)
        val cleaner = main.page<JunkCleanerFragment>()
        assertEquals(ScanningJunk::class.java.name, main.click(cleaner, R.id.btnClean)!!.component!!.className)
    }

    @Test
    fun moreTabRowsStartTheirIntents() {
        val main = startMain()
        val more = main.page<MoreFragment>()
        // The rate and more-apps rows open market URIs built from the package name and the
        // id_develop string.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), main.click(more, R.id.tvRateApp)!!.data)
        assertEquals(Uri.parse("market://search?q=pub:${app.getString(R.string.id_develop)}"), main.click(more, R.id.tvMoreApp)!!.data)

        // Feedback wraps an email intent in a chooser, with email_feedback as its single
        // recipient.
        val feedback = main.click(more, R.id.tvFeedback)!!
        assertEquals(Intent.ACTION_CHOOSER, feedback.action)
        val email = feedback.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.email_feedback), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        val share = main.click(more, R.id.tvShare)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text ends with base_link_apk followed by the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.getString(R.string.base_link_apk) + app.packageName))

        val privacy = main.click(more, R.id.tvPrivacyPolicy)!!
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Uri.parse(app.getString(R.string.link_police)), privacy.data)
    }

    /**
     * Back shows a dialog, and this presses the given button on the latest one.
     */
    private fun MainActivity.backAndPress(button: Int) {
        onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    @Test
    fun backPressAsksForARatingUntilOneIsGivenThenAsksToExit() {
        val main = startMain()
        // Later finishes the activity without storing a rating.
        main.backAndPress(R.id.btnLater)
        assertTrue(main.isFinishing)
        assertFalse(Pref.getBoolean("RATE_APP", false))

        val liked = startMain()
        // Like stores RATE_APP and opens the store page. From then on, Back asks to exit instead:
        // No keeps the activity and Yes finishes it.
        liked.backAndPress(R.id.btnLike)
        assertTrue(Pref.getBoolean("RATE_APP", false))
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(liked).nextStartedActivity.data)

        liked.backAndPress(R.id.btnNo)
        assertFalse(liked.isFinishing)
        liked.backAndPress(R.id.btnYes)
        assertTrue(liked.isFinishing)

        // Clearing RATE_APP brings the rating dialog back. Dislike also stores it, but opens a
        // chooser, as feedback does.
        Pref.putBoolean("RATE_APP", false)
        val disliked = startMain()
        disliked.backAndPress(R.id.btnDislike)
        assertTrue(Pref.getBoolean("RATE_APP", false))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(disliked).nextStartedActivity.action)
    }

    @Test
    fun adsThatNeverFillLeaveTheBannerEmptyAndStopRetrying() {
        val main = startMain()
        // Idling lets every ad load fail and retry before the checks run.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = main.findViewById<RelativeLayout>(R.id.bannerAdContainer)
        assertEquals(0, banner.childCount)
        assertEquals(View.GONE, banner.visibility)
        val interstitials = MainActivity.interstitialUtils
        // Each of the three interstitial sources stops at a retry count of 2. Showing with nothing
        // loaded leaves nextAds at 0.
        assertEquals(2, interstitials.countLoadAgainFANAdvanced)
        assertEquals(2, interstitials.countLoadAgainFAN)
        assertEquals(2, interstitials.countLoadAgainAdmob)
        interstitials.showInterstitial()
        assertEquals(0, interstitials.nextAds)
    }
}
