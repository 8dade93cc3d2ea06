/*
 * Listener for the notice that StoreSettingsActivity shows when the click service is not ready.
 * Confirming does nothing, and cancelling passes this listener to DialogUtils.bindListener.
 */
package com.elvitro.autoclick.activity;

import com.elvitro.autoclick.view.ConfirmDialog;
import com.elvitro.autoclick.view.DialogUtils;

class StoreDialogCallback implements ConfirmDialog.ConfirmListener {

    StoreDialogCallback(StoreSettingsActivity activity) {
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick() {

    }

    /**
     * 取消事件
     */
    @Override
    public void onCancel() {
        DialogUtils.bindListener(this);
    }
}
