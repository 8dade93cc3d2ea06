/*
 * Launch screen that gates startup behind a one-time privacy dialog, then initialises the
 * third-party SDKs and shows a splash ad before opening MainActivity. The "one_show_weather"
 * preference decides whether the dialog appears. Agreeing now, or having agreed earlier, runs
 * initAndLoad, which calls initSdks and then loadSplashAd. A 3-second CountDownTimer and the ad
 * listener both lead to goToMain, and firstNavigation keeps MainActivity from being started more
 * than once per instance.
 */
package com.elvitro.autoclick.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdStateListener;
import com.elvitro.adlibrary.HttpAdManager;
import com.elvitro.autoclick.MainActivity;
import com.elvitro.autoclick.R;
import com.elvitro.autoclick.TQApplication;
import com.elvitro.autoclick.manager.AnalyticsManager;
import com.elvitro.autoclick.util.AppInitHelper;
import com.elvitro.autoclick.util.AutoClickManager;
import com.elvitro.autoclick.util.LogUtil;
import com.elvitro.autoclick.util.PreferenceUtil;
import com.elvitro.autoclick.util.StatusBarUtil;
import com.elvitro.autoclick.speech.TtsPlayer;
import com.elvitro.autoclick.view.PrivacyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class SplashActivity extends AppCompatActivity {

    private TextView countText;
    private FrameLayout adContainer;
    private CountDownTimer countDownTimer;

    //防止 ad 重复初始化
    private boolean adRequested = false;

    /**
     * While this is false, the countdown's onFinish does nothing. goToMain clears it, the ad
     * result sets it, and onRestart sets it back to true.
     */
    private boolean canGoToMain = true;

    /**
     * Set false on the first goToMain, so later calls from the timer or the ad listener neither
     * start MainActivity again nor call finish again.
     */
    private boolean firstNavigation = true;
    /**
     * Never reset to false, so once the screen has been paused, every later onRestart may start a
     * new countdown.
     */
    private boolean paused = false;  //用来表示Activity是否被暂停

    /**
     * Each call replaces countDownTimer with a new 3-second timer whose ticks are ignored.
     * onRestart can call this again, and onDestroy cancels whichever timer is current.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                if (canGoToMain) {
                    goToMain();
                }
            }
        }.start();
    }

    /**
     * 获取apk的渠道
     */
    public static String getChannel(Context context) {

        // Reads the channel string from the application's manifest meta-data. If the package
        // lookup throws NameNotFoundException, it falls back to "appUpdate".
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL");


        } catch (PackageManager.NameNotFoundException e) {
        }
        return "appUpdate";

    }

    /**
     * 初始化第三发SDK
     */
    private void initSdks() {
        // Upgrade prompts are limited to MainActivity and SettingActivity, and both are registered
        // before Bugly.init runs.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(SettingActivity.class);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // The read, write and connect timeouts are each 20 seconds.
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);

        // NO_PROXY makes the client connect directly and ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);

        OkGo okGo = OkGo.getInstance();
        // OkGo is initialised with the application before the custom client, the cache mode and
        // the retry count are applied to it.
        okGo.init((Application) TQApplication.getContext());

        okGo.setOkHttpClient(builder.build());

        //全局的缓存模式
        okGo.setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        // Failed requests are retried up to 4 times.
        okGo.setRetryCount(4);

        // The manifest channel is passed to the analytics SDK at init.
        String channel = getChannel(TQApplication.getContext());
        AnalyticsManager.init((Application) TQApplication.getContext(), channel);

        LitePal.initialize(TQApplication.getContext());

        //初始化应用
        AppInitHelper.init(this);
        AutoClickManager.getInstance().init(TQApplication.getContext());
        HttpAdManager.getInstance().init(TQApplication.getContext());
        HttpAdManager.getInstance().checkConfig(this);

        TtsPlayer.getInstance(TQApplication.getContext());
    }

    private void loadSplashAd() {

        // After the first call, adRequested makes later calls return at once, so the countdown and
        // the ad request start only once per instance.
        if (adRequested) return;

        adRequested = true;

        // The timer starts before the ad request, so goToMain runs after 3 seconds unless the ad
        // result cancels the timer or clears canGoToMain.
        startCountDown();

        // 加载开屏广告
        HttpAdManager.getInstance().showSplashAd(this, adContainer, new AdStateListener() {

            @Override
            public void onResult(boolean showAd) {
                // When an ad is shown, canGoToMain is true and the timer can still navigate when
                // it runs out. With no ad, the timer is cancelled, so it does not navigate.
                canGoToMain = showAd;

                //如果没有广告就取消定时
                if (!showAd && countDownTimer != null) {
                    countDownTimer.cancel();
                }

            }

            @Override
            public void onStart() {
                // The ad's onStart callback navigates at once through goToMain.
                goToMain();
            }
        });
    }

    /**
     * 初始化和加载
     */
    private void initAndLoad() {
        initSdks();
        loadSplashAd();
    }

    private void goToMain() {
        // canGoToMain is cleared first, so a timer that finishes later does not navigate.
        canGoToMain = false;
        if (firstNavigation) {

            firstNavigation = false;
            //第一次打开
            PreferenceUtil.putBoolean(SplashActivity.this, "one_start_weather", false);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Read once in onCreate. onRestart checks it so that a new countdown starts only when the
     * privacy dialog was not shown in this instance.
     */
    boolean showPrivacyDialog;

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_layout);
        StatusBarUtil.setTranslucent(this, true);
        //开屏页面：
        adContainer = findViewById(R.id.fl_ad);
        countText = findViewById(R.id.tv_countdown);

        // The default of true means a fresh install shows the privacy dialog.
        showPrivacyDialog = PreferenceUtil.getBoolean(SplashActivity.this, "one_show_weather", true);
        if (showPrivacyDialog) {
            PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this);
            dialog.setListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onAgree() {
                    // Agreeing starts SDK init and the ad, then stores false so the dialog is
                    // skipped on later launches. Disagreeing closes this screen with nothing
                    // initialised.
                    initAndLoad();
                    PreferenceUtil.putBoolean(SplashActivity.this, "one_show_weather", false);
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });

            dialog.show();

        } else {
            initAndLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.log("isReturnHome", "onDestroy");
        // Cancelling the timer keeps onFinish from starting MainActivity after this screen has
        // been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The override is empty, so the Back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        LogUtil.log("isReturnHome", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        LogUtil.log("isReturnHome", "onRestart");
        // A restart only does something after an earlier pause, and only when the privacy dialog
        // was not shown. It then re-enables navigation and starts a fresh 3-second countdown,
        // while firstNavigation still stops a second MainActivity.
        if (!paused) return;

        if (!showPrivacyDialog) {
            canGoToMain = true;
            startCountDown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The countdown label is hidden whenever its text contains the digit 0. Any exception
            // thrown here is ignored.
            if (countText != null && countText.getText().toString().contains("0")) {
                countText.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }
}
