package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elvitro.autoclick.activity.SplashActivity;

public class MarketUtils {

    /**
     * The key of this app's entry in the remote config: its channel (the UMENG_CHANNEL meta-data).
     */
    public static String getChannelKey(Context context) {
        return SplashActivity.getChannel(context);
    }

    /**
     * Opens this package's page in the installed app market.
     */
    public static void openMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
