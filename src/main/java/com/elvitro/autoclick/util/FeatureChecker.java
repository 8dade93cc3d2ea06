package com.elvitro.autoclick.util;

import android.os.SystemClock;

/** A repeat-tap guard: a call within a second of the last allowed one is refused. */
public class FeatureChecker {

    private static final long MIN_GAP_MS = 1000;
    private static long lastAllowed = -1;

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowed >= 0 && now - lastAllowed < MIN_GAP_MS) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
