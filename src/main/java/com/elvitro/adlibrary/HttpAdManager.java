package com.elvitro.adlibrary;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.elvitro.adlibrary.http.HttpAsyncTask;
import com.elvitro.adlibrary.http.HttpCallback;
import com.elvitro.adlibrary.http.request.RequestBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * Dispatcher and entry point, as a lazily created singleton. init sets up the global OkGo HTTP
 * client and initialises both providers. checkConfig fetches a per-channel ad switch from a remote
 * JSON file and persists it as OPEN_AD. loadAd and showSplashAd run only when
 * AdSwitch.shouldShowAd allows, then forward to FallbackAdProvider or CsjAdProvider by comparing
 * adMode with alternateMode. A new provider is built on every call, so providers share no state
 * between calls.
 */
public class HttpAdManager implements AdProvider {
    static AdProvider instance;

    /**
     * The lock is taken only while instance is null, and the inner check stops two threads that
     * both passed the outer check from each building a manager.
     */
    public static AdProvider getInstance() {
        if (instance == null) {
            synchronized (HttpAdManager.class) {
                if (instance == null) {
                    instance = new HttpAdManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadAd(Context context) {
        // shouldShowAd reads OPEN_AD and the date rule; logConfig only logs and always returns
        // true, so the next check never returns early.
        if (!AdSwitch.shouldShowAd(context)) {
            return;
        }
        if (!AdSwitch.logConfig(context))
            return;
        // With the default adMode 1 and alternateMode 0, this takes the CsjAdProvider branch.
        if (AdSwitch.adMode == AdSwitch.alternateMode) {
            FallbackAdProvider provider = new FallbackAdProvider();
            provider.setCallback(new AdCallback() {
            });
            provider.loadAd(context);

        } else {
            AdProvider provider = new CsjAdProvider();
            provider.loadAd(context);
        }


    }

    @Override
    public void init(Context context) {
        Logger.logError("adType", "" + new Random().nextInt(2));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        //全局的读取超时时间
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
        // NO_PROXY makes the client ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        OkGo okGo = OkGo.getInstance();
        // The cast requires init to receive the Application context; an Activity context throws
        // ClassCastException, unlike CsjAdProvider.loadAd, which needs an Activity.
        okGo.init((Application) context);                       //初始化
        okGo.setOkHttpClient(builder.build());                     //设置OkHttpClient
        // On a failed request OkGo falls back to cached data, and each request is retried up to
        // four times.
        okGo.setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);                    //全局统一缓存模式
        okGo.setRetryCount(4);                            //全局统一超时重连次数
        // Both providers are initialised whatever adMode is, so the TTAdSdk is started even if the
        // fallback branch is used later.
        AdProvider provider = new FallbackAdProvider();
        provider.init(context);
        provider = new CsjAdProvider();
        provider.init(context);
    }

    @Override
    public void checkConfig(Context context) {
        // If ads are already allowed, no request is made; the remote switch is consulted only
        // while shouldShowAd is false.
        AdSwitch.adOpen = AdSwitch.shouldShowAd(context);
        if (AdSwitch.adOpen) {
            Logger.logError("HttpAsyncTaskRequest", AdSwitch.adOpen + "");
            return;

        }
        RequestBuilder request = new RequestBuilder();
        request.url("http://www.config-host.example/json.html");
        // The callback stores the result in OPEN_AD, which later shouldShowAd calls read.
        HttpAsyncTask.request(context, request.build(), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.logError("HttpAsyncTaskRequest result", data.toString());
                if (data.toString() == null)
                    return;
                Gson gson = new Gson();
                // Gson turns JSON booleans into Boolean, so this channel's value must be true or
                // false, or the cast below throws.
                Map map = gson.fromJson(data.toString(), Map.class);
                // A missing channel key leaves adOpen and OPEN_AD unchanged.
                if (map.get(MarketUtils.getChannelKey(context)) != null) {
                    Logger.logError("HttpAsyncTaskRequest", map.get(MarketUtils.getChannelKey(context)) + "");
                    AdSwitch.adOpen = (boolean) map.get(MarketUtils.getChannelKey(context));
                    // Storing true makes every later shouldShowAd return true without the network;
                    // storing false still lets the date rule enable ads.
                    PrefsHelper.putBoolean(context, "OPEN_AD", AdSwitch.adOpen);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void showSplashAd(Context context, FrameLayout layout, AdStateListener listener) {
        // Uses the same gate and provider choice as loadAd; when blocked, the listener gets
        // neither onStart nor onResult.
        if (!AdSwitch.shouldShowAd(context)) {
            return;
        }
        if (!AdSwitch.logConfig(context))
            return;
        if (AdSwitch.adMode == AdSwitch.alternateMode) {
            FallbackAdProvider provider = new FallbackAdProvider();
            provider.setCallback(new AdCallback() {
            });
            provider.showSplashAd(context, layout, listener);

        } else {
            AdProvider provider = new CsjAdProvider();
            provider.showSplashAd(context, layout, listener);
        }
    }
}
