package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.SystemCallUtils;

/**
 * Contact dialog. Confirm closes it and passes a fixed contact string to SystemCallUtils.copyText,
 * while cancel only closes it.
 */
public class CustomerServiceDialog extends Dialog {
    private Context context;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    public CustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_customer_service);
        // Outside touches do not close it, but the back key still does, because setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);

        tvContent = window.findViewById(R.id.tv_content);
        tvCancel = window.findViewById(R.id.tv_cancel);
        tvConfirm = window.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SystemCallUtils.copyText(context, "support@service.example");
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
