/*
 * Extension functions that load a banner ad into a container view. The Facebook Audience Network
 * path tries first and, on error, falls back to the AdMob path with the same container. Each path
 * adds its ad view to the container only after a successful load, and logs the outcome.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.utils.LogUtil

fun Activity.addBannerAdmob(
    bannerContainer: ViewGroup,
) {
    // The unit id comes from string resources, and the size is fixed at the standard banner.
    val adView = AdView(this)
    adView.adSize = AdSize.BANNER
    adView.adUnitId = getString(R.string.id_Admob_Banner)

    val adRequest = AdRequest.Builder().build()
    adView.loadAd(adRequest)
    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            // This looks up a RelativeLayout by id in the activity's layout rather than using
            // bannerContainer. The activity must contain that id, or findViewById returns null and
            // this call throws.
            findViewById<RelativeLayout>(R.id.bannerAdContainer).visibility = View.VISIBLE
            // The view is attached only on success, so a failed request leaves the container
            // empty.
            bannerContainer.addView(adView)
            LogUtil.debug("LoadBanner","loadBannerAdmob_Success")
        }

        // Failure is only logged, and nothing is tried after AdMob.
        override fun onAdFailedToLoad(errorCode: Int) {
            LogUtil.debug("LoadBanner","loadBannerAdmob_Failed")
        }

        override fun onAdOpened() {
        }

        override fun onAdClicked() {
        }

        override fun onAdLeftApplication() {
        }

        override fun onAdClosed() {
        }
    }
}

fun Activity.addBannerFAN(bannerAdContainer: ViewGroup) {
    LogUtil.debug("LoadBanner","addBannerFAN")
    val bannerAdView =
        com.facebook.ads.AdView(this, getString(R.string.id_Fan_Banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
    bannerAdView.setAdListener(object : com.facebook.ads.AdListener {
        override fun onLoggingImpression(ad: Ad?) {

        }

        override fun onError(ad: Ad?, adError: AdError?) {
            // Fall back to an AdMob banner in the same container
            addBannerAdmob(bannerAdContainer)
            LogUtil.debug("LoadBanner","loadBannerFan_Error")
        }

        override fun onAdLoaded(ad: Ad?) {
            // Unlike the AdMob path, this path makes the passed container itself visible and tints
            // it before adding the view.
            bannerAdContainer.visibility = View.VISIBLE
            bannerAdContainer.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.color_green_light
                )
            )
            bannerAdContainer.addView(bannerAdView)
            LogUtil.debug("LoadBanner","loadBannerFan_Success")
        }

        override fun onAdClicked(ad: Ad?) {

        }
    })
    // Loading starts after the listener is attached, so the callbacks above see every outcome.
    bannerAdView.loadAd()
}
