/*
 * Receives the load success, load failure and close events of an interstitial ad.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product

interface LoadAdsInterstitial {
    fun onLoadInterstitialSuccess()
    fun onLoadInterstitialFailed()
    fun onClosedInterstitial()
}
