// Stand-in for Audience Network's AudienceNetworkAds: initializing only records that it happened and reports success, since there is no ad network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private InitListener initListener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (initListener != null) {
                // The listener runs at once on the calling thread, before initialize returns; the
                // real SDK reports its result later, once its setup finishes.
                initListener.onInitialized(new InitResult(true,
                        "Audience Network stand-in: initialized, but no ad network is available, so ads never load."));
            }
        }
    }
}
