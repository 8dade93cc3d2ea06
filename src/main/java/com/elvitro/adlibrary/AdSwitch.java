package com.elvitro.adlibrary;

import android.content.Context;

/**
 * Holds the flags that gate ads. shouldShowAd is true when the stored OPEN_AD preference is true,
 * also caching it in adOpen, or when more than four days have passed since a fixed timestamp;
 * HttpAdManager checks it, then compares adMode with alternateMode to pick a provider.
 */
public class AdSwitch {
    /**
     * adMode starts at 1 and alternateMode at 0, so unless one is changed HttpAdManager takes the
     * CsjAdProvider branch.
     */
    public static int adMode =1;
    public static int alternateMode;
    public static boolean adOpen;
    public static int getAdOpenCount(Context context) {
        return PrefsHelper.getInt(context, "OPEN_AD5", -1);
    }
    private static boolean isOverFourDaysSince() {
        // Before that timestamp getTimeDifference leaves index 3 at 0, so days is 0 and this
        // returns false.
        int[] res = DateUtils.getTimeDifference(DateUtils.formatNow(DateUtils.dateTimeFormat), "2024-06-22 12:00:00");
        int days = res[3];
        Logger.logError("Difference",days+"");
        return  days>4;
    }

    public static boolean logConfig(Context context) {
        Logger.logError("Difference",PrefsHelper.getString(context, "extra_autoClick_weac_shared_preferences_file", "")+"----"+DateUtils.formatNow(DateUtils.dateFormat));
        return true;
    }

    public static boolean shouldShowAd(Context context) {
       if (adOpen = PrefsHelper.getBoolean(context, "OPEN_AD", false))
            return true;
        if (isOverFourDaysSince() )
            return true;

        return false;


    }

    public static void setAdOpenCount(Context context, int count) {
        try {
            PrefsHelper.putInt(context, "OPEN_AD5",count);

        } catch (Exception e) {
        }
    }
}
