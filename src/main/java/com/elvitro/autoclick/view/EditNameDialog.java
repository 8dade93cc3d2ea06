package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.util.ToastUtil;

public class EditNameDialog extends Dialog {
    private Context context;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private AppCompatEditText et_name;
    private OnEditInputListener inputListener;

    public EditNameDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_edit_name);

        setCanceledOnTouchOutside(false);
        // Shown as an overlay so it can appear outside an Activity. This requires the overlay
        // permission.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        et_name = window.findViewById(R.id.et_name);
        tv_confirm = window.findViewById(R.id.tv_confirm);
        tv_cancel = window.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused, and then the dialog stays open. Names made only
                // of spaces still pass.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    ToastUtil.showSystemToast(getContext(),"请输入配置名称");
                    return;
                }
                // The listener receives the text before dismiss. With no listener set, confirm
                // just closes the dialog.
                if(inputListener!=null){
                    inputListener.onEditInput(et_name.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setInputText(String name){
        et_name.setText(name);
    }

    public void setInputListener(OnEditInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * This changes only the stored field. The window and the toast keep using the dialog's own
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public interface OnEditInputListener {
        void onEditInput(String name);
    }
}
