package com.elvitro.autoclick.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's flags, kept in the private "app_config" preferences the ad helpers use too. */
public class PreferenceUtil {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
