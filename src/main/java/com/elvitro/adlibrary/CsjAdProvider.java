package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Implements AdProvider on the TTAdSdk. init configures and starts the SDK, which the other
 * methods reach through TTAdSdk.getAdManager(). loadAd preloads a full-screen video and shows it
 * as soon as it is cached. showSplashAd requests a screen-sized splash and hands every result to
 * SplashLoadCallback.
 */
public class CsjAdProvider implements AdProvider {
    @Override
    public void loadAd(Context context) {
        TTAdNative adNative=TTAdSdk.getAdManager().createAdNative(context);
        // The ad is shown from the cached callback below, not from onFullScreenVideoAdLoad, which
        // is empty.
        adNative.loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId("YOUR_FULLSCREEN_CODE_ID")
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                        .build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load errors are only logged; no retry is made and OPEN_AD5 stays
                        // unchanged.
                        Logger.logError("loadInteractionExpressAd",code+message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // A null ad returns without showing anything and without writing OPEN_AD5.
                        if (ttFullScreenVideoAd == null) {
                            return;
                        }
                        // Stores 5 under OPEN_AD5, readable through AdSwitch.getAdOpenCount;
                        // setAdOpenCount swallows any exception from the write.
                        AdSwitch.setAdOpenCount(context, 5);
                        // The cast requires loadAd to receive an Activity context; any other
                        // Context throws ClassCastException here.
                        ttFullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }
                });
    }

    @Override
    public void init(Context context) {
        final int DOWNLOAD_NETWORK_TYPE = 2;
        // Configures the SDK with a fixed app id and name, direct downloads on the network type
        // held in DOWNLOAD_NETWORK_TYPE, and single-process mode.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .appName("神奇自动点击器")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(false)
                        .directDownloadNetworkType(
                                DOWNLOAD_NETWORK_TYPE)
                        .supportMultiProcess(false)
                        .customController(new TTCustomController(){
                            @Override
                            public boolean alist() {
                                return true;
                            }
                        })
                        .build());

       // start reports back through this callback; success and failure are only logged, so callers
       // of init get no signal either way.
       TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.e("loadSdk", "render 成功了");
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("loadSdk", "render onError: " + "我进来了" + msg + code);
            }
        });
    }

    @Override
    public void showSplashAd(Context context, FrameLayout layout, AdStateListener listener) {
        TTAdNative adNative=TTAdSdk.getAdManager().createAdNative(context);
        // The splash view is requested at the full screen width and height reported by
        // ScreenUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(context),
                        ScreenUtils.getScreenHeight(context))
                .build();
        // The third argument is the SDK's load timeout; the callback carries listener, layout and
        // context into the render step.
        adNative.loadSplashAd(adSlot, new SplashLoadCallback(this,listener,layout,context), 3000);
    }

    @Override
    public void checkConfig(Context context) {
        // Only forwards to AdHelper.attach, whose body is empty; the remote switch is fetched in
        // HttpAdManager.checkConfig.
        AdHelper.attach(this,context);
    }

}
