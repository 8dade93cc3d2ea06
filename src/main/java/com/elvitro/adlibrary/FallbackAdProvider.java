package com.elvitro.adlibrary;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * No-op AdProvider used when AdSwitch.adMode equals alternateMode: loadAd only logs, init and
 * showSplashAd do nothing, so a splash listener passed here is never called, and setCallback
 * ignores its argument.
 */
public class FallbackAdProvider implements AdProvider {
    @Override
    public void loadAd(Context context) {
        Logger.logError("loadInteractionExpressAd","快手");
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void checkConfig(Context context) {
        AdHelper.attach(this,context);
    }

    @Override
    public void showSplashAd(Context context, FrameLayout splashContainer, AdStateListener listener) {

    }

    public void setCallback(AdCallback adCallback) {

    }
}
