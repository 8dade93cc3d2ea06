/*
 * Builds a non-cancelable overlay dialog that edits the timing settings of one StoreBean and saves
 * them. The constructor runs initDialog, which picks layout rows by the bean's type. A long-press
 * bean gets a duration field tied to a seek bar, and any other type gets an interval field and a
 * repeat count. Confirm checks the visible fields, copies the parsed numbers into the bean,
 * persists it through update with its id, then hides the keyboard and dismisses. Cancel only hides
 * the keyboard and dismisses.
 */
package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.util.DisplayUtils;
import com.elvitro.autoclick.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EditViewDialog extends Dialog {

    private TextView tv_cancel;
    private TextView tv_confirm;

    private EditText et_click_cycle;
    private EditText et_long_cycle;
    private EditText et_number_cycle;
    private Context context;
    /**
     * The caller's bean object is edited in place, so the caller sees the new values once confirm
     * has run.
     */
    private StoreBean storeBean;

    private LinearLayout ll_click_cycle;
    private LinearLayout ll_long_cycle;
    private LinearLayout ll_number_cycle;
    private SeekBar seek_bar_long;
    private TextView tv_title;

    public EditViewDialog(Context context, StoreBean storeBean) {
        super(context);
        this.context = context;
        this.storeBean = storeBean;
        initDialog();
    }


    private void initDialog() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setContentView(R.layout.dialog_edit_view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Overlay window types let the dialog appear over other apps from a context such as a
        // service. TYPE_APPLICATION_OVERLAY must be used from Android O onward, and both types
        // need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        } else {
            this.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        tv_confirm = dialogWindow.findViewById(R.id.tv_confirm);
        tv_cancel = dialogWindow.findViewById(R.id.tv_cancel);

        tv_title = dialogWindow.findViewById(R.id.tv_title);
        ll_click_cycle = dialogWindow.findViewById(R.id.ll_click_cycle);
        ll_long_cycle = dialogWindow.findViewById(R.id.ll_long_cycle);
        ll_number_cycle = dialogWindow.findViewById(R.id.ll_number_cycle);
        et_number_cycle = dialogWindow.findViewById(R.id.et_number_cycle);

        et_click_cycle = dialogWindow.findViewById(R.id.et_click_cycle);

        et_long_cycle = dialogWindow.findViewById(R.id.et_long_cycle);
        seek_bar_long = dialogWindow.findViewById(R.id.seek_bar_long);

        // Hidden rows use GONE so they take no space, and only the fields of the bean's own mode
        // are prefilled here.
        if (storeBean.getType() != StoreBean.LONG_CLICK) {
            ll_click_cycle.setVisibility(View.VISIBLE);
            ll_number_cycle.setVisibility(View.VISIBLE);
            ll_long_cycle.setVisibility(View.GONE);
            tv_title.setText("编辑点击参数");
            // Sentinel values are replaced so the fields never open empty. For example, a bean
            // with interval -1 and num 0 shows 1000 and 1.
            et_click_cycle.setText(storeBean.getInterval() == -1 ? 1000 + "" : storeBean.getInterval() + "");
            et_number_cycle.setText((storeBean.getNum() == 0 ? 1 : storeBean.getNum()) + "");
        } else {
            ll_click_cycle.setVisibility(View.GONE);
            ll_number_cycle.setVisibility(View.GONE);
            ll_long_cycle.setVisibility(View.VISIBLE);
            tv_title.setText("设置长按时间"); 
            et_long_cycle.setText(storeBean.getLongClick() + "");
            // The seek bar listener is attached further down, so this initial setProgress cannot
            // overwrite the exact text set above with a clamped progress value.
            seek_bar_long.setProgress((int) storeBean.getLongClick());
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.closeKeybord(getContext(), v);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number beyond the int range can't be parsed: the dialog then stays open with a
                // toast, and nothing is saved.
                try {
                    // num is never assigned in long-press mode, so confirming there always stores
                    // a count of 0.
                    int num = 0;
                    if (storeBean.getType() == StoreBean.LONG_CLICK) {
                        if (TextUtils.isEmpty(et_long_cycle.getText().toString().trim())) {
                            ToastUtil.showSystemToast(getContext(), "请填写长按时间");
                            return;
                        }
                        // For example, 500 shows the minimum-time toast and returns without
                        // saving, while 800 passes.
                        if (Long.valueOf(et_long_cycle.getText().toString().trim()) < 800) {
                            ToastUtil.showSystemToast(getContext(), "长按时间不能少于800ms");
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                            ToastUtil.showSystemToast(getContext(), "请填写延迟时间");
                            return;
                        }
                        if (!TextUtils.isEmpty(et_number_cycle.getText().toString().trim())) {
                            num = Integer.valueOf(et_number_cycle.getText().toString().trim());
                        }
                        // A zero or negative count such as "-3" is stored as 0, which the next
                        // opening shows as 1.
                        if (num < 1) {
                            num = 0;
                        }
                    }
                    storeBean.setNum(num);
                    // These fields are read whatever the mode, so a hidden field that holds text
                    // is parsed and saved as well.
                    if (!TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                        storeBean.setInterval(Integer.valueOf(et_click_cycle.getText().toString().trim()));
                    }
                    if (!TextUtils.isEmpty(et_long_cycle.getText().toString().trim())) {
                        storeBean.setLongClick(Integer.valueOf(et_long_cycle.getText().toString().trim()));
                    }
                    // Persists the edited bean under its existing id; dismiss follows only if
                    // every parse above succeeded.
                    storeBean.update(storeBean.getId());

                    DisplayUtils.closeKeybord(getContext(), v);
                    dismiss();
                } catch (NumberFormatException e) {
                    ToastUtil.showSystemToast(getContext(), "请输入正确的数字");
                }
            }
        });

        seek_bar_long.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change rewrites the duration text, so dragging replaces anything
                // typed.
                et_long_cycle.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each call requests focus in turn. A GONE field cannot take focus, so the last visible
        // field in this order keeps it.
        setEditInput(et_number_cycle);
        setEditInput(et_long_cycle);
        setEditInput(et_click_cycle);
    }


    /**
     * Makes the field focusable, focuses it and asks the input method to show the keyboard for it.
     */
    private void setEditInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    /**
     * Hands the bean to subscribers for StoreBean on the default EventBus, then closes the dialog.
     */
    private void addView(StoreBean storeBean) {
        EventBus.getDefault().post(storeBean);
        dismiss();
    }

}
