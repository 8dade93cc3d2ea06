package com.elvitro.autoclick.util;

import android.app.Activity;

import com.elvitro.autoclick.manager.ConfigManager;

/**
 * One-time setup after the user's consent.
 */
public class AppInitHelper {

    /**
     * Creates the stored default settings when there are none yet.
     */
    public static void init(Activity activity) {
        ConfigManager.getSettingManagerBean();
    }
}
