/*
 * Sizes and positions a dialog's window; both methods do nothing when the dialog has no window
 * yet.
 */
package com.elvitro.autoclick.util;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/** Size and placement of a dialog's window. */
public class WindowUtils {

    public static void setupWindow(Dialog dialog, boolean matchWidth, boolean matchHeight) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Each flag picks MATCH_PARENT or WRAP_CONTENT for one axis, so (true, false) gives a
        // window as wide as the screen and as tall as its content.
        window.setLayout(matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                matchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setGravity(Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }
}
