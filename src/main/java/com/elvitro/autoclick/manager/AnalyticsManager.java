package com.elvitro.autoclick.manager;

import android.app.Activity;
import android.app.Application;

import com.elvitro.autoclick.util.LogUtil;

/**
 * Stands in for an analytics SDK, which is not served here: it keeps the channel given at init
 * and logs each page's start and end through LogUtil.
 */
public class AnalyticsManager {
    private static final String TAG = "Analytics";
    private static String channel;

    public static void init(Application application, String channelName) {
        channel = channelName;
        LogUtil.log(TAG, "init channel " + channel);
    }

    public static void onResume(Activity activity) {
        LogUtil.log(TAG, "page start " + activity.getClass().getSimpleName() + " channel " + channel);
    }

    public static void onPause(Activity activity) {
        LogUtil.log(TAG, "page end " + activity.getClass().getSimpleName() + " channel " + channel);
    }
}
