package com.elvitro.autoclick.util;

import android.util.Log;

/** Debug logging under the caller's tag. */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
