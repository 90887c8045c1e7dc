/*
 * Keeps three interstitial ads loaded (two Audience Network units and one AdMob unit) and picks
 * which one to show. Each init method attaches a listener and then starts the first load. The
 * listener reloads the ad after it is dismissed and retries a failed load a few times.
 * showInterstitial prefers the advanced unit whenever it is loaded. Otherwise it alternates
 * between the plain Audience Network unit and AdMob through nextAds, which each successful show
 * flips, falling back to the other network when the preferred one is not ready.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.ads

import android.content.Context

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.utils.LogUtil

class InterstitialUtils(context: Context) {
    /**
     * Marker value 0; nextAds is compared against it to mean "Audience Network goes next".
     */
    private var isFAN = 0

    /**
     * Retry counters, one per ad: each goes up on a failed load and is reset to 0 when a load
     * succeeds.
     */
    var countLoadAgainFANAdvanced = 0
    var countLoadAgainAdmob = 0
    var countLoadAgainFAN = 0
    /**
     * Holds either isFAN (0) or isAdmob (1), and starts at 0, so the first alternating show tries
     * Audience Network.
     */
    var nextAds = 0

    var interstitialAdmob: InterstitialAd = InterstitialAd(context)
    var interstitialFAN: com.facebook.ads.InterstitialAd = com.facebook.ads.InterstitialAd(context, context.getString(R.string.id_Fan_Interstitial))
    var interstitialFANAdvanced: com.facebook.ads.InterstitialAd = com.facebook.ads.InterstitialAd(context, context.getString(R.string.id_Fan_Interstitial_Advanced))
    private val isAdmob: Int = 1

    init {
        LogUtil.debug("InterstitialUtils","init_InterstitialUtils")
        // The AdMob unit id must be set before loadInterstitialAdmob runs, so it is assigned as
        // soon as the object is built.
        interstitialAdmob.setAdUnitId(context.getString(R.string.id_Admob_Interstitial))
    }

    fun isFAN() = isFAN
    fun isAdmob() = isAdmob

    /**
     * Call once before any show; otherwise no listener is attached and no ad is loaded.
     */
    fun initInterstitial() {
        initInterstitialFanAdvanced()
        initInterstitialFAN()
        initInterstitialAdmob()
    }

    fun initInterstitialFanAdvanced() {
        LogUtil.debug("InterstitialUtils","initInterstitialFANAdvanced")
        // The listener is attached before the first loadAd, so the first load's result reaches
        // these callbacks.
        interstitialFANAdvanced.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad?) {
                LogUtil.debug("InterstitialUtils","FANAdvanced_onInterstitialDismissed")
                // Reloads right after dismissal so a fresh ad is ready for the next
                // showInterstitial call.
                loadInterstitialFANAdvanced()
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                LogUtil.debug("InterstitialUtils","FANAdvanced_onError")
                // Counter starts at 0: the first failure makes it 1 and retries, the second makes
                // it 2 and retries, the third stops. That is three attempts in all until a load
                // succeeds and resets it.
                if (countLoadAgainFANAdvanced < 2) {
                    countLoadAgainFANAdvanced += 1
                    loadInterstitialFANAdvanced()
                }
            }

            override fun onAdLoaded(ad: Ad?) {
                LogUtil.debug("InterstitialUtils","FANAdvanced_onAdLoaded")
                countLoadAgainFANAdvanced = 0
            }

            override fun onAdClicked(ad: Ad?) {

            }

            override fun onInterstitialDisplayed(ad: Ad?) {

            }

            override fun onLoggingImpression(ad: Ad?) {

            }

        })
        loadInterstitialFANAdvanced()
    }

    fun initInterstitialFAN() {
        LogUtil.debug("InterstitialUtils","initInterstitialFAN")
        interstitialFAN.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad?) {
                LogUtil.debug("InterstitialUtils","FAN_onInterstitialDismissed")
                loadInterstitialFAN()
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                LogUtil.debug("InterstitialUtils","FAN_onError")
                // Same three-attempt cap as the advanced unit, counted separately.
                if (countLoadAgainFAN < 2) {
                    countLoadAgainFAN += 1
                    loadInterstitialFAN()
                }
            }

            override fun onAdLoaded(ad: Ad?) {
                LogUtil.debug("InterstitialUtils","FAN_onAdLoaded")
                countLoadAgainFAN = 0
            }

            override fun onAdClicked(ad: Ad?) {

            }

            override fun onInterstitialDisplayed(ad: Ad?) {

            }

            override fun onLoggingImpression(ad: Ad?) {

            }

        })
        loadInterstitialFAN()
    }

    fun initInterstitialAdmob() {
        LogUtil.debug("InterstitialUtils","initInterstitialAdmob")
        interstitialAdmob.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                LogUtil.debug("InterstitialUtils","Admob_onAdClosed")
                loadInterstitialAdmob()
            }

            override fun onAdLoaded() {
                LogUtil.debug("InterstitialUtils","Admob_onAdLoaded")
                countLoadAgainAdmob = 0
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                LogUtil.debug("InterstitialUtils","Admob_onAdFailedToLoad")
                // Same three-attempt cap, tracked in its own counter.
                if (countLoadAgainAdmob < 2) {
                    countLoadAgainAdmob += 1
                    loadInterstitialAdmob()
                }
            }

        })
        loadInterstitialAdmob()
    }

    fun loadInterstitialFANAdvanced() {
        LogUtil.debug("InterstitialUtils","loadInterstitialFANAdvanced")
        interstitialFANAdvanced.loadAd()
    }

    fun loadInterstitialFAN() {
        LogUtil.debug("InterstitialUtils","loadInterstitialFAN")
        interstitialFAN.loadAd()
    }

    fun loadInterstitialAdmob() {
        LogUtil.debug("InterstitialUtils","loadInterstitialAdmob")
        // Skips the request while one is still in flight, so overlapping loads are not started.
        if (!interstitialAdmob.isLoading) {
            interstitialAdmob.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Does not change nextAds, so the FAN/AdMob alternation is left untouched by this unit.
     */
    private fun showInterstitialFANAdvanced() {
        if (interstitialFANAdvanced.isAdLoaded) {
            LogUtil.debug("InterstitialUtils","showInterstitialFANAdvanced")
            interstitialFANAdvanced.show()
        }
    }

    private fun showInterstitialFAN() {
        if (interstitialFAN.isAdLoaded) {
            LogUtil.debug("InterstitialUtils","showInterstitialFAN")
            interstitialFAN.show()
            // Hands the next alternating turn to AdMob.
            nextAds = isAdmob
        }
    }

    private fun showInterstitialAdmob() {
        if (interstitialAdmob.isLoaded) {
            LogUtil.debug("InterstitialUtils","showInterstitialAdmob")
            interstitialAdmob.show()
            // Hands the next alternating turn back to Audience Network.
            nextAds = isFAN
        }
    }

    /**
     * Example: nextAds=0, advanced not loaded, FAN loaded, so FAN shows and nextAds becomes 1. On
     * the next call, if AdMob is loaded it shows and nextAds returns to 0. If neither network is
     * loaded, nothing is shown.
     */
    fun showInterstitial() {
        if (interstitialFANAdvanced.isAdLoaded) {
            showInterstitialFANAdvanced()
        } else {
            LogUtil.debug("InterstitialUtils","nextAds: $nextAds")
            if (nextAds == isFAN) {
                if (interstitialFAN.isAdLoaded) {
                    showInterstitialFAN()
                } else {
                    // Falls back to AdMob, which still only shows if it has loaded.
                    showInterstitialAdmob()
                }
            } else {
                if (interstitialAdmob.isLoaded) {
                    showInterstitialAdmob()
                } else {
                    showInterstitialFAN()
                }
            }

        }
    }
}
