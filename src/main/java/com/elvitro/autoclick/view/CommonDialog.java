package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.DialogUtil;

/**
 * Centered confirm/cancel dialog. Back press and outside touch do not close it unless
 * setDialogCancelable(true) is called.
 */
public class CommonDialog extends Dialog {
    TextView tvContent;
    TextView mTvTitle;
    private OnClickListener onDialogClickListener;
    private TextView btnOk;
    private TextView btnCancel;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }

    public CommonDialog(@NonNull Context context, String title, OnClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        initDialog(title, listener);
    }


    private void initDialog(String title, OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_common);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        tvContent = findViewById(R.id.tv_content);

        // The dim is set here for the first show. The dismiss listener resets it to 0, and
        // showDialog sets it back.
        setBackgroundDimAmount(0.6f);
        // A null or empty title keeps the title from the layout.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        btnOk.setOnClickListener(v -> {
            dismiss();
            if(this.onDialogClickListener!=null){
                this.onDialogClickListener.onClick();
            }
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if(this.onDialogClickListener!=null){
                this.onDialogClickListener.onCancel();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
    }

    /**
     * Unlike setDialogConfirmText, this applies null or empty text too.
     */
    public void setConfirmText(String text) {
        btnOk.setText(text);
    }

    public CommonDialog setDialogTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogContentText(String str) {
        if (!TextUtils.isEmpty(str)) {
            tvContent.setText(str);
        }
        return this;
    }

    public CommonDialog setDialogContentText(Spanned spanned) {
        if (!TextUtils.isEmpty(spanned)) {
            tvContent.setText(spanned);
        }
        return this;
    }

    public CommonDialog setOnDialogClickListener(CommonDialog.OnClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }

    public CommonDialog setDialogConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnOk.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnCancel.setText(text);
        }
        return this;
    }

    public CommonDialog hideConfirmButton(boolean hide) {
        if (hide) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog hideCancelButton(boolean hide) {
        if (hide) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }


    /**
     * Reopen through this method rather than show(). After a dismissal the dim is 0, and only this
     * method restores it. Calling it while the dialog is showing does nothing.
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Failures such as a null window are swallowed and leave the dim unchanged.
     */
    private void setBackgroundDimAmount(float f) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = f;
            window.setAttributes(layoutParams);
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window dialogWindow = getWindow();
        if (hasFocus && dialogWindow != null) {
            View decorView = dialogWindow.getDecorView();
            // A decor view with zero width or height after gaining focus has not been laid out
            // yet. Requesting layout forces a new measure pass.
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }


    public interface OnClickListener {
        void onClick();
        /**
         * Default no-op, so callers only have to implement onClick.
         */
        default void onCancel(){};
    }
}
