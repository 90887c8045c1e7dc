/*
 * Sets up the main five-tab screen and starts the app's shared services. onCreate picks the first
 * tab from the launching intent's action, then calls initApp to start the ad SDKs, the networking
 * client, Pref, the background service, the scan-availability flags and the interstitial. It then
 * builds a tab bar and pager that follow each other, adds a banner and asks getConfig for the
 * remote JSON config. That reply updates stored Pref values and may open the new-app or remove-app
 * dialogs. Back presses show a rate dialog until the user rates, and after that an exit
 * confirmation.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.selnelor.cleaner.phonemaster.phonebooster.PagerAdapter.MyPagerAdapter
import com.selnelor.cleaner.phonemaster.phonebooster.product.ResponseSever
import com.selnelor.cleaner.phonemaster.phonebooster.product.ads.addBannerFAN
import com.selnelor.cleaner.phonemaster.phonebooster.product.goToLink
import com.selnelor.cleaner.phonemaster.phonebooster.product.openFeedback
import com.selnelor.cleaner.phonemaster.phonebooster.product.rateApp
import com.selnelor.cleaner.phonemaster.phonebooster.product.showDialogExit
import com.selnelor.cleaner.phonemaster.phonebooster.product.showDialogRateApp
import com.selnelor.cleaner.phonemaster.phonebooster.product.showDialogNewApp
import com.selnelor.cleaner.phonemaster.phonebooster.product.showDialogRemoveApp
import com.selnelor.cleaner.phonemaster.phonebooster.product.ads.InterstitialUtils
import com.selnelor.cleaner.phonemaster.phonebooster.product.ads.fan.AudienceNetworkInitializeHelper
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.NewAppCallback
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.RateAppCallback
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.RemoveAppCallback
import com.selnelor.cleaner.phonemaster.phonebooster.product.callback.YesNoCallback
import com.selnelor.cleaner.phonemaster.phonebooster.services.AppService
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.LogUtil
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class MainActivity : FragmentActivity() {

    /**
     * Created in onCreate from the "examplebest" preferences; onDestroy uses it with !! to reset
     * the four button keys, so it must be set before the activity is destroyed.
     */
    var editor: SharedPreferences.Editor? = null
    private var mAdView: AdView? = null
    var sharedpreferences: SharedPreferences? = null
    /**
     * Index of the page shown first: 1 for the battery-saver action and 0 otherwise, matching the
     * tab order added in onCreate.
     */
    private var currentTab = 0
    /**
     * Holds the last parsed config and stays null until a reply arrives; the dialog callbacks read
     * it later, when the user taps.
     */
    var responseSever: ResponseSever? = null
    companion object {
        /**
         * Reassigned in initApp on each onCreate; as lateinit, reading it before the first
         * onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var interstitialUtils: InterstitialUtils
        /**
         * Assigned in onCreate only after initApp has run, so code reached during initApp must not
         * read it.
         */
        lateinit var name: TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (intent != null) {
            // Only "ACTION_BATTERY_SAVER" selects tab 1; "ACTION_CHARGE_BOOSTER", any other action
            // and a null action all land on tab 0.
            currentTab = when (intent.action) {
                "ACTION_BATTERY_SAVER" -> {
                    1
                }
                "ACTION_CHARGE_BOOSTER" -> {
                    0
                }
                else -> {
                    0
                }
            }

            LogUtil.debug("KEY_FUNCTION", "action : ${intent.action}")
        }
        // Must run before the rest of onCreate: it calls Pref.init and
        // AndroidNetworking.initialize, which getConfig below depends on.
        initApp()

        // Captured before the replacement is installed, so the new handler passes crashes to the
        // earlier one instead of to itself.
        val exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        // Hand uncaught exceptions to the previous handler, or exit when there is none
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (exceptionHandler == null) {
                exitProcess(2)
            } else {
                exceptionHandler.uncaughtException(t, e)
            }
        }


        name = findViewById(R.id.name)
        sharedpreferences = getSharedPreferences("examplebest", MODE_PRIVATE)
        editor = sharedpreferences?.edit()

        // The order of these addTab calls fixes tab positions 0 to 4, and the adapter's pages must
        // use the same order; tabCount (5) is passed to it.
        val tabLayout =   findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.phonebooster))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.battery_saver))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.cooler))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.cleaner))
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_setting))

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        val viewPager = findViewById<ViewPager>(R.id.pager)
        val adapter = MyPagerAdapter(supportFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter

        // With five pages and a limit of 5 on each side, every page stays alive, so fragments are
        // not rebuilt when the user switches tabs.
        viewPager.offscreenPageLimit = 5
        // Swipes move the tab highlight through this listener, and taps move the pager through the
        // tab listener below, so the two stay in step.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        LogUtil.debug("KEY_FUNCTION", "currentTab : $currentTab")
        // Set after the page listener is attached, so a start on tab 1 also moves the tab
        // highlight there.
        viewPager.currentItem = currentTab
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        val adContainer = findViewById<RelativeLayout>(R.id.bannerAdContainer)
        addBannerFAN(adContainer)
        // Runs after initApp, because the request needs the client that initFastNetworking gave
        // AndroidNetworking.
        getConfig()

    }



    override fun onDestroy() {
        super.onDestroy()
        // Drops a config request still pending, so its reply never reaches this dead screen.
        AndroidNetworking.cancel(this@MainActivity)
        // Each button key is set back to "0" when the screen goes away; commit writes them at once
        // instead of in the background.
        editor!!.putString("button1", "0")
        editor!!.putString("button2", "0")
        editor!!.putString("button3", "0")
        editor!!.putString("button4", "0")
        editor!!.commit()
    }

    override fun onBackPressed() {
        // RATE_APP defaults to false, so the first back press shows the rate dialog. like and
        // dislike set the flag but leave the activity open; later closes the screen without
        // setting it, so the rate dialog appears again next time.
        if (!Pref.getBoolean("RATE_APP", false)) {
            showDialogRateApp(this@MainActivity, object : RateAppCallback {
                override fun like() {
                    Pref.putBoolean("RATE_APP", true)
                    this@MainActivity.rateApp()
                }

                override fun dislike() {
                    Pref.putBoolean("RATE_APP", true)
                    openFeedback(this@MainActivity)
                }

                override fun later() {
                    finish()
                }
            })

        } else {

            // After rating, back asks for confirmation; no() does nothing, so the activity stays.
            showDialogExit(this@MainActivity, object : YesNoCallback {
                override fun yes() {
                    finish()
                }

                override fun no() {
                }
            })
        }
    }

    /**
     * Tags the request with this activity so the cancel in onDestroy can find it, and skips the
     * cache so every launch reads fresh values from the server.
     */
    private fun getConfig() {
        LogUtil.debug("CheckToLoadLink", "getConfig")
        AndroidNetworking.get(getString(R.string.link_sever))
            .setTag(this@MainActivity)
            .doNotCacheResponse()
            .responseOnlyFromNetwork
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject?) {
                    if (response != null) {
                        val gson = Gson()
                        // Gson fills ResponseSever from the JSON; any field missing from the reply
                        // stays null.
                        responseSever = gson.fromJson(response.toString(), ResponseSever::class.java)
                        Log.d("responseSever", responseSever.toString())
                        // The stored id falls back to the string resource; it is replaced only
                        // when the server sends a non-null id that differs from it.
                        val idDeveloperOld = Pref.getString("ID_DEVELOPER", getString(R.string.id_develop))
                        val idDeveloper = responseSever?.idDeveloper
                        if (idDeveloper != null && idDeveloper != idDeveloperOld) {
                            Pref.putString("ID_DEVELOPER", idDeveloper)
                        }
                        // Only non-null fields overwrite stored values, so a reply that lacks
                        // oldUser or intervalShowAds keeps the earlier settings.
                        responseSever?.oldUser?.let { Pref.putBoolean("OLD_USER", it) }
                                   responseSever?.intervalShowAds?.let { Pref.putInt("INTERVAL_SHOW_ADS", it) }
                        // The dialog appears only when the server's link differs from the last
                        // link the user agreed to and OLD_USER is true. For example, stored "" and
                        // server "x" show it; after agree stores "x", a reply carrying "x" again
                        // does not. Cancel stores nothing, so the dialog returns on the next
                        // reply.
                        val linkNewApp = Pref.getString("LINK_NEW_APP", "")
                        val oldUser = Pref.getBoolean("OLD_USER", false)
                        responseSever?.linkNewApp?.let {
                            if (it != linkNewApp && oldUser) {
                                showDialogNewApp(
                                    this@MainActivity,
                                    responseSever?.titleNewApp.orEmpty(),
                                    responseSever?.messageNewApp.orEmpty(),
                                    responseSever?.linkImageNewApp.orEmpty(), object : NewAppCallback {
                                        override fun cancel() {

                                        }

                                        override fun agree() {
                                            // The link is saved before it is opened, so the dialog
                                            // stays hidden for this link even if opening it fails.
                                            Pref.putString("LINK_NEW_APP", responseSever?.linkNewApp!!)
                                            val storedLinkNewApp = Pref.getString("LINK_NEW_APP", "")
                                            if (storedLinkNewApp.isNotBlank()) {
                                                this@MainActivity.goToLink(storedLinkNewApp)
                                            }
                                        }
                                    })
                            }
                        }

                            //end check new app

                        if(responseSever?.showDialogRemoveApp == true){
                            // Nothing is stored here, so this dialog appears on every reply while
                            // the server flag stays true.
                            showDialogRemoveApp(this@MainActivity, responseSever?.messageRemoveApp, responseSever?.linkImageAppReplace, responseSever?.titleRemoveApp, object : RemoveAppCallback {
                                override fun installNow() {
                                    responseSever?.linkAppReplace?.let { this@MainActivity.goToLink(it) }
                                }
                            })
                        }
 		}
                }
                // Failures are only logged; values stored by earlier replies stay in effect.
                override fun onError(anError: ANError?) {
                    Log.d("responseSever", anError.toString())

                }
            })
    }


    /**
     * Gives AndroidNetworking an OkHttp client with 60-second connect and read timeouts, used by
     * every request it sends, including getConfig.
     */
    private fun initFastNetworking() {
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        AndroidNetworking.initialize(this, okHttpClient)
    }
    /**
     * Pref.init runs before checkEnableBoosterAndJunk because that method reads and writes Pref.
     */
    private fun initApp() {
        MobileAds.initialize(this@MainActivity)
        AudienceNetworkInitializeHelper.initialize(this@MainActivity)
        initFastNetworking()
        Pref.init(this@MainActivity)
        LogUtil.init(false)
        registerService()
        checkEnableBoosterAndJunk()
        LogUtil.debug("InterstitialUtils", "Load Interstitial In Main")
        interstitialUtils = InterstitialUtils(this)
        interstitialUtils.initInterstitial()
    }

    /**
     * Starts AppService only when it is not already listed as running. On Android 8 and later it
     * uses startForegroundService, which requires the service itself to call startForeground soon
     * after it starts.
     */
    private fun registerService() {
        val intent = Intent(this@MainActivity, AppService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isMyServiceRunning(AppService::class.java)) {
                startForegroundService(intent)
                LogUtil.debug("registerService", "startForegroundService")
            }
        } else {
            if (!isMyServiceRunning(AppService::class.java)) {
                startService(intent)
            }
        }
    }

    /**
     * Compares class names with the running-services list; passing Int.MAX_VALUE as the limit
     * means no entries are cut off.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager: ActivityManager =
            this@MainActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Raises each scan flag when enough time has passed since that scan's stored timestamp. The
     * flags are only raised here, never cleared, so a recent scan leaves the earlier value in
     * place.
     */
    private fun checkEnableBoosterAndJunk() {
        val calendar: Calendar = Calendar.getInstance()
        // Millis are divided by 1000 because the stored timestamps are compared in seconds.
        val now = calendar.timeInMillis / 1000
        LogUtil.debug("checkEnableBoosterAndJunk", "CurrentTime: $now")
        val timeLatestJunk =
            Pref.getLong("KEY_TIME_JUNK_LATEST", 0L)
        val timeLatestBooster =
            Pref.getLong("KEY_TIME_BOOSTER_LATEST", 0L)
        val timeLatestCoolDown = Pref.getLong("KEY_TIME_CPU_COOLER_LATEST", 0L)

        LogUtil.debug("checkEnableBoosterAndJunk", "timeLatestJunk: $timeLatestJunk")
        // now is in seconds, so TIME_ENABLE_SCAN (18000) is five hours (5 × 3600). A timestamp that
        // was never stored reads as 0, so on first launch all three flags are always set. Stored
        // times must also be in seconds, or these checks misfire.
        if (now - timeLatestJunk > Constans.TIME_ENABLE_SCAN) {
            Pref.putString("junk", "1")
            LogUtil.debug("checkEnableBoosterAndJunk", "KEY_JUNK: 1")
        }
        if (now - timeLatestBooster > Constans.TIME_ENABLE_SCAN) {
            Pref.putString("booster", "1")
        }
        if (now - timeLatestCoolDown > Constans.TIME_ENABLE_SCAN) {
            Pref.putBoolean("COOLDOWN", false)
        }

    }
}
