package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.EmailUtils;

/**
 * Unlike the overlay dialogs, this one leaves its window type at the default.
 */
public class ContactDialog extends Dialog {
    private TextView closeButton;
    private TextView emailButton;
    private Context context;

    public ContactDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_contact);
        // Outside taps don't close it, but the back key still does.
        setCanceledOnTouchOutside(false);

        TextView emailAddressTextView = window.findViewById(R.id.tv_content);
        closeButton = window.findViewById(R.id.tv_cancel);
        emailButton = window.findViewById(R.id.tv_confirm);

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first and stays closed whatever EmailUtils does with the fixed
                // address.
                dismiss();
                EmailUtils.sendEmail(context, "feedback@mail.example");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
