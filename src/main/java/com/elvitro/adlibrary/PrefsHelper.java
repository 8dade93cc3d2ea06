package com.elvitro.adlibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the library's flags in one SharedPreferences file named app_config; AdSwitch
 * and HttpAdManager keep OPEN_AD and OPEN_AD5 here.
 */
public class PrefsHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 equals Context.MODE_PRIVATE; each accessor reopens the file by name, and Android
        // hands back the same cached instance.
        return context.getSharedPreferences("app_config", 0);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and returns whether the write succeeded; current callers
        // ignore the result.
        return getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        // Synchronous like putBoolean, so avoid calling it on the main thread for frequent
        // writes.
        return getPrefs(context).edit().putInt(key, value).commit();
    }

}
