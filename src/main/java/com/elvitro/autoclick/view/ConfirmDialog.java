package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.WindowUtils;

/**
 * Centered dialog that can't be cancelled. From the user side only its two buttons close it, and
 * each one dismisses before calling the listener.
 */
public class ConfirmDialog extends Dialog {
    TextView contentView;
    private ConfirmListener listener;
    TextView titleView;
    private TextView confirmButton;
    private TextView cancelButton;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.TEST);
        // It starts with no title override and no listener, so the layout's own title shows until
        // setTitle or setListener is called.
        init(null, null);
    }

    private void init(String titleStr, ConfirmListener confirmListener) {
        this.listener = confirmListener;
        WindowUtils.setupWindow(this, false, false);
        WindowUtils.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.dialog_confirm_confirm_button);
        cancelButton = findViewById(R.id.dialog_confirm_cancel_button);
        contentView = findViewById(R.id.tv_content);

        // Dim is 0.6 while the dialog is shown. Dismissing resets it to 0, so showSafely has to
        // set it again before each show.
        setDimAmount(0.6f);
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
        }
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setDimAmount(0f);
            }
        });
    }

    /**
     * Any failure while applying the dim is ignored and leaves the previous value in place.
     */
    private void setDimAmount(float dim) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dim;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Passing true hides the cancel button and false shows it.
     */
    public ConfirmDialog setCancelHidden(boolean isHide) {
        if (isHide) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text is ignored, so these setters can't clear a label. They return this for
     * chaining.
     */
    public ConfirmDialog setConfirmText(String str) {
        if (!TextUtils.isEmpty(str)) {
            confirmButton.setText(str);
        }
        return this;
    }

    public ConfirmDialog setContentText(String str) {
        if (!TextUtils.isEmpty(str)) {
            contentView.setText(str);
        }
        return this;
    }

    /**
     * A String argument resolves to this overload, which sets the layout's title view rather than
     * the window title.
     */
    public ConfirmDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener dialogListener) {
        this.listener = dialogListener;
        return this;
    }

    /**
     * Does nothing if the dialog is already showing.
     */
    public void showSafely() {
        if (!isShowing()) {
            setDimAmount(0.6f);
            show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && window != null) {
            View view = window.getDecorView();
            // A decor view that is still zero-sized after gaining focus gets another layout pass.
            if (view.getHeight() == 0 || view.getWidth() == 0) {
                view.requestLayout();
            }
        }
    }

    public interface ConfirmListener {
        // MainActivity's listeners only handle the confirm button.
        default void onCancel() {
        }

        void onClick();
    }
}
