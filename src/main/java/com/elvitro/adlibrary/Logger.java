package com.elvitro.adlibrary;

import android.util.Log;

/**
 * Thin wrapper that sends every message to Logcat at error level.
 */
public class Logger {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
