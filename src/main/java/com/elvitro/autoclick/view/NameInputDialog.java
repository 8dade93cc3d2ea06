package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.ToastUtils;

/**
 * Overlay dialog for naming a configuration; on confirm the entered text goes to the listener.
 */
public class NameInputDialog extends Dialog {
    private TextView confirmButton;
    private TextView cancelButton;
    private AppCompatEditText nameInput;
    private NameInputListener listener;

    public NameInputDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_name_input);
        setCanceledOnTouchOutside(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        nameInput = window.findViewById(R.id.dialog_name_input_text);
        confirmButton = window.findViewById(R.id.tv_confirm);
        cancelButton = window.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, and the text is not trimmed, so "  " passes as
                // a name. On rejection the dialog stays open and shows a toast.
                if(TextUtils.isEmpty(nameInput.getText().toString())){
                    ToastUtils.show(getContext(), "请输入配置名称");
                    return;
                }
                // Without a listener the name is discarded, but the dialog still closes.
                if(listener!=null){
                    listener.onConfirm(nameInput.getText().toString());
                }
                dismiss();
            }
        });

    }

    /**
     * Prefills the field. It works right after construction because initView runs in the
     * constructor.
     */
    public void setName(String name){
        nameInput.setText(name);
    }


    public void setInputListener(NameInputListener listener){
        this.listener = listener;

    }

    public interface NameInputListener{
        void onConfirm(String scriptName);
    }

}
