/*
 * Starts the Audience Network SDK once per process when it is not already initialized. It
 * registers this class as the listener, which logs the SDK's init result message.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product.ads.fan

import android.content.Context
import android.util.Log

import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {
    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        Log.d("FBAudienceNetwork", result.message)
    }

    companion object {

        internal fun initialize(context: Context) {
            // The guard means repeated calls do not start initialization a second time.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener(AudienceNetworkInitializeHelper())
                        .initialize()
            }
        }
    }
}
