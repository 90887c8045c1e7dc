// Stand-in for AdMob's UnifiedNativeAd: only the type, its loaded-listener and destroy; no instance is ever made, since no ad is ever loaded.
package com.google.android.gms.ads.formats;

/**
 * Only destroy is declared; the library's class also has getters such as getHeadline.
 */
public abstract class UnifiedNativeAd {
    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
