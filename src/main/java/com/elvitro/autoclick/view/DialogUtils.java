package com.elvitro.autoclick.view;

/**
 * Holder for static dialog helpers; it is final, so it can't be extended.
 */
public final class DialogUtils {
    public static void bindListener(ConfirmDialog.ConfirmListener confirmListener) {
    }
}
