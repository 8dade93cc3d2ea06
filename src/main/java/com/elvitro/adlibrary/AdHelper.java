package com.elvitro.adlibrary;

import android.content.Context;

/**
 * Holds a static attach hook that both providers' checkConfig methods call; its body does nothing.
 */
public final class AdHelper {
    public static void attach(AdProvider client, Context context) {
    }
}
