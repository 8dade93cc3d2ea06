package com.elvitro.adlibrary;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Contract for ad back ends: HttpAdManager implements it as the dispatcher, sends init to both
 * CsjAdProvider and FallbackAdProvider, and forwards loadAd and showSplashAd to one of them.
 */
public interface AdProvider {

    void loadAd(Context context);
    public void init(Context context);
    public void checkConfig(Context context);
    public void showSplashAd(Context context, FrameLayout splashContainer, AdStateListener listener);

}
