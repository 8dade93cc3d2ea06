// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served here. It has no ads to
// give: every load ends in the listener's failure callback.
// TTAdManager: what TTAdSdk.getAdManager gives; makes the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** The code and message every load fails with: the stand-in has no ad to give. */
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad";

    public TTAdNative createAdNative(Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
                main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
            }
        };
    }
}
