/*
 * Opens other apps and system screens through intents, and reads two system states: overlay
 * permission and whether the click service is an enabled accessibility service. Every launch goes
 * through start. It adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and turns a
 * missing target activity into a short toast whose text the caller supplies. Both mail entry
 * points and the two subject-bearing helpers funnel into one private sendEmail, which builds a
 * mailto SENDTO intent and adds a subject only when one is given. The has/is checks only read
 * settings. The request/open methods lead the user to the screens where those settings are
 * changed.
 */
package com.elvitro.autoclick.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Contact and system-screen helpers: the version name, mail to the feedback address, QQ, and the
 * overlay and accessibility permissions with their settings screens.
 */
public class EmailUtils {

    private static final String FEEDBACK_ADDRESS = "feedback@mail.example";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String SERVICE_CLASS = "com.elvitro.autoclick.click.AutoClickService";

    /**
     * Reads versionName from this app's own package info; if the lookup throws
     * NameNotFoundException, an empty string comes back instead of an exception.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Composes mail to the given address in the user's mail app. */
    public static void sendEmail(Context context, String address) {
        // Passing a null subject makes the private overload skip EXTRA_SUBJECT, so the mail app
        // opens with only the recipient filled in.
        sendEmail(context, address, null);
    }

    public static void openCooperation(Context context) {
        sendEmail(context, FEEDBACK_ADDRESS, "商务合作");
    }

    public static void openSuggestion(Context context) {
        sendEmail(context, FEEDBACK_ADDRESS, "意见反馈");
    }

    private static void sendEmail(Context context, String address, String subject) {
        // ACTION_SENDTO with a mailto: URI matches only apps that handle that scheme, so the
        // chooser offers mail apps rather than every app that can share text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        start(context, intent, "未找到邮件应用");
    }

    /** Opens the QQ app, or tells that it is not installed. */
    public static void openQQ(Context context) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; that case is answered with the toast here, since start needs a non-null
        // intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            ToastUtils.show(context, "未安装QQ");
            return;
        }
        start(context, intent, "未安装QQ");
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system screen that grants this app the overlay permission. */
    public static void requestOverlayPermission(Context context) {
        // The package: URI names this app, so the settings screen opens on its own entry rather
        // than the full list of apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        start(context, intent, "无法打开悬浮窗设置");
    }

    /** Whether the click service is among the enabled accessibility services. */
    public static boolean isAccessibilityEnabled(Context context) {
        // The secure setting is a colon-separated list of flattened component names; it is null or
        // empty when no accessibility service is on, handled by the early false.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // Matching as ComponentName rather than as text lets a short entry such as
        // "com.elvitro.autoclick/.click.AutoClickService" match too, since unflattenFromString
        // expands the leading dot against the package; a malformed entry unflattens to null and
        // never equals the service.
        ComponentName service = new ComponentName(context.getPackageName(), SERVICE_CLASS);
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    public static void openAccessibilitySettings(Context context) {
        start(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), "无法打开无障碍设置");
    }

    private static void start(Context context, Intent intent, String failure) {
        // Starting an activity from a non-Activity context, such as the application or a service,
        // throws unless NEW_TASK is set; an Activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, failure);
        }
    }
}
