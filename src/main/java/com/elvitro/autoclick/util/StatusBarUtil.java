/*
 * Sets the status bar's colour from a colour resource and toggles system UI visibility bits on the
 * window's decor view. Each flag change reads the decor's current flags and sets or clears only
 * its own bits, so the calls do not undo each other's flags. setTranslucent(true) also paints the
 * bar transparent, and any later colour call paints over that.
 */
package com.elvitro.autoclick.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/** Status bar colour, icon shade and translucency. */
public class StatusBarUtil {

    /** Colours the status bar; darkText turns its icons dark for a light colour. */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // Read-modify-write: starting from the current flags keeps bits set elsewhere, such as the
        // layout flags from setTranslucent.
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarBackground(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Lets the content run under a transparent status bar. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw beneath the status bar; LAYOUT_STABLE keeps the
        // reported insets steady while bars show and hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (translucent) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Clearing only restores the layout; the bar colour stays transparent until a colour
            // method sets it again.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
        }
    }
}
