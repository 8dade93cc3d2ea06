/*
 * Handles the splash request made by CsjAdProvider.showSplashAd. Load and render failures are only
 * logged, so the AdStateListener hears nothing in those cases. After a render it reports
 * onResult(false), then either attaches the splash view to the layout or calls onStart at once. It
 * then installs SplashClickCallback for close and click events.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class SplashLoadCallback implements TTAdNative.CSJSplashAdListener{

    final AdStateListener listener;
    final FrameLayout layout;
    final Context context;
    SplashLoadCallback(CsjAdProvider csjAdProvider, AdStateListener listener,FrameLayout layout,Context context) {
       this.listener=listener;
       this.layout=layout;
       this.context=context;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        Log.e("loadSplash", "render onError: " + "我进来了"+csjAdError.getMsg()+csjAdError.getCode());
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        // A null render result returns without calling the listener.
        if (csjSplashAd == null) {
            return;
        }
        Log.e("loadSplash", "成功了"+(csjSplashAd.getSplashView()==null));
        // onResult(false) is sent on every non-null render, before the view is shown.
        if (listener != null) {
            listener.onResult(false);
        }
        // Showing needs a splash view, a non-null layout and an Activity that is not finishing;
        // context must be an Activity or the cast throws.
        if (csjSplashAd.getSplashView() != null&&layout!=null&&!((Activity) context).isFinishing()){
            csjSplashAd.showSplashView(layout);
        }else{
            if (listener != null) {
                listener.onStart();
            }
        }


        //添加交互监听
        csjSplashAd.setSplashAdListener(new SplashClickCallback(this));
        //设置下载监听，下载类广告需要调用
        if (csjSplashAd.getInteractionType() == 4){
            // A download listener is set only for interaction type 4; its callbacks do nothing
            // except set hasShow on the first active progress.
            csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                boolean hasShow = false;
                @Override
                public void onIdle() {

                }
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow){
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        Log.e("loadSplash", "render onError: " + "我进来了"+csjAdError.getMsg()+csjAdError.getCode());
    }
}
