/*
 * Receives splash-ad interactions after rendering and relays them to the AdStateListener held by
 * SplashLoadCallback: a close calls onStart and a click calls onResult(false), each skipped when
 * the listener is null.
 */
package com.elvitro.adlibrary;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Forwards splash interactions to the listener held by loadCallback.
 */
class SplashClickCallback implements CSJSplashAd.SplashAdListener {
    /**
     * Shared with the SplashLoadCallback that created it, so both report to the same listener.
     */
    final SplashLoadCallback loadCallback;
    SplashClickCallback(SplashLoadCallback splashLoadCallback) {
        loadCallback = splashLoadCallback;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        if (loadCallback.listener != null) {
            loadCallback.listener.onStart();
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        if (loadCallback.listener != null) {
            loadCallback.listener.onResult(false);
        }
    }

}
