package com.elvitro.adlibrary;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Forwards splash interactions to the listener held by this$0.
 */
class SplashClickCallback implements CSJSplashAd.SplashAdListener {
    final SplashLoadCallback this$0;
    SplashClickCallback(SplashLoadCallback splashLoadCallback) {
        this$0 = splashLoadCallback;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
        if (this$0.listener != null) {
            this$0.listener.onStart();
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        // A click reports onResult(false), the same signal as a successful render.
        if (this$0.listener != null) {
            this$0.listener.onResult(false);
        }
    }

}
