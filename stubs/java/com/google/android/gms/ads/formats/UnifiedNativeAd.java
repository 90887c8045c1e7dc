// Stand-in for AdMob's UnifiedNativeAd: only the type and its loaded-listener; no instance is ever made, since no ad is ever loaded.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
