/*
 * Shows a modal input dialog that edits one numeric field of a SettingManagerBean, chosen by the
 * bean's type. The constructor builds the views and calls updateSetting, which fills the title,
 * hints, unit and current value for that type. On confirm, the handler parses the text, checks it
 * against that type's range, writes it to the bean, notifies the optional OnValueSetListener,
 * calls save and dismisses. A failed check shows a toast and keeps the dialog open. The bean
 * reference is shared between updateSetting and the confirm handler, so calling updateSetting
 * retargets the next confirm.
 */
package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.util.DensityUtils;
import com.elvitro.autoclick.util.ToastUtils;

public class SettingInputDialog extends Dialog {

    private LinearLayout inputLayout;

    private EditText inputField;

    private TextView cancelButton, confirmButton, titleText, unitText, hintText, minHintText;
    /**
     * Must be non-null: both initView and the confirm handler call getType on it.
     */
    private SettingManagerBean setting;
    /**
     * Optional; confirm skips the notification while it is null.
     */
    private OnValueSetListener callback;

    public SettingInputDialog(@NonNull Context context, SettingManagerBean setting) {
        super(context);
        this.setting = setting;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // Clears the default dialog window background behind the dialog_input layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_input);
        // Touches outside the dialog do not dismiss it, so only the buttons or a back press close
        // it.
        setCanceledOnTouchOutside(false);

        confirmButton = window.findViewById(R.id.confirm_button);
        cancelButton = window.findViewById(R.id.cancel_button);
        titleText = window.findViewById(R.id.title_text_view);
        unitText = window.findViewById(R.id.unit_text_view);
        hintText = window.findViewById(R.id.hint_text_view);
        minHintText = window.findViewById(R.id.min_hint_text_view);
        inputLayout = window.findViewById(R.id.input_layout);
        inputField = window.findViewById(R.id.input_field);
        // Must run after the lookups above, since it writes into these views.
        updateSetting(setting);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before dismissing; the bean is left unchanged.
                DensityUtils.hideSoftInput(getContext(), view);
                SettingInputDialog.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = inputField.getText().toString().trim();
                // Empty input is reported by the per-type checks below
                int value;
                try {
                    // Integer.valueOf accepts a leading minus sign, so "-3" parses to -3. Text
                    // like "12a", or a number beyond the int range, throws and is rejected here
                    // with a toast, leaving the dialog open.
                    value = TextUtils.isEmpty(input) ? 0 : Integer.valueOf(input);
                } catch (NumberFormatException e) {
                    ToastUtils.show(getContext(),"请输入正确的数字");
                    return;
                }
                // Each branch rejects empty text and out-of-range values with a toast and an early
                // return, so nothing is saved. The ranges in ms are: click interval at least 50,
                // scale 100 to 60000, slide 300 to 1000, random at most 60000.
                if(setting.getType() == SettingManagerBean.CLICK_TIME){
                    if(TextUtils.isEmpty(inputField.getText().toString().trim())){
                        ToastUtils.show(getContext(),"请填写动作间隔时间");
                        return;
                    }
                    if(value < 50){
                        ToastUtils.show(getContext(),"动作间隔时间最小50毫秒");
                        return;
                    }
                    setting.setInterval(value);
                }else
                if(setting.getType() == SettingManagerBean.SCALE_TIME){
                    if(TextUtils.isEmpty(inputField.getText().toString().trim())){
                        ToastUtils.show(getContext(),"请填写缩放持续时间");
                        return;
                    }
                    if(value < 100){
                        ToastUtils.show(getContext(),"缩放持续时间最小100毫秒");
                        return;
                    }
                    if(value > 60000){
                        ToastUtils.show(getContext(),"缩放持续时间最大60000毫秒");
                        return;
                    }
                    setting.setScaleTime(value);
                }else
                if(setting.getType() == SettingManagerBean.SLIDING_TIME){
                    if(TextUtils.isEmpty(inputField.getText().toString().trim())){
                        ToastUtils.show(getContext(),"请填写滑动持续时间");
                        return;
                    }
                    if(value < 300){
                        ToastUtils.show(getContext(),"滑动持续时间最小300毫秒");
                        return;
                    }
                    if(value > 1000){
                        ToastUtils.show(getContext(),"滑动持续时间最大1000毫秒");
                        return;
                    }
                    setting.setScrollTime(value);
                }else 
                if(setting.getType() == SettingManagerBean.PERFORM_NUM){
                    if(TextUtils.isEmpty(inputField.getText().toString().trim())){
                        ToastUtils.show(getContext(),"请填写动作执行次数");
                        return;
                    }
                    // A negative count is stored as 0, the value the field then shows.
                    if(value < 0){
                        inputField.setText("0");
                        value = 0;
                    }
                    // Example: "-3" becomes 0 here, and the same 0 is passed to the callback
                    // below.
                    setting.setNum(value);
                }else
                if(setting.getType() == SettingManagerBean.RANDOM_TIME){
                    if(TextUtils.isEmpty(inputField.getText().toString().trim())){
                        ToastUtils.show(getContext(),"请填写随机间隔时间");
                        return;
                    }
                    if(value > 60000){
                        ToastUtils.show(getContext(),"随机间隔时间最大60000毫秒");
                        return;
                    }
                    setting.setRandomTime(value);
                }
                // A type matching none of the five branches writes no field but still reaches the
                // callback, save and dismiss with the parsed value.
                if (callback != null) {
                    callback.onValueSet(value);
                }
                // Runs after the listener, so a listener sees the bean already updated but before
                // save is called.
                setting.save();
                DensityUtils.hideSoftInput(getContext(), view);
                SettingInputDialog.this.dismiss();
            }
        });

        showKeyboard(inputField);
    }

    private void showKeyboard(EditText editText) {
        // Focusable in touch mode is needed for requestFocus to take effect while the device is in
        // touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The dialog is not showing yet, so the window opens the keyboard when it is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void updateSetting(SettingManagerBean setting) {
        this.setting = setting;
        // Each branch makes the input row visible, fills the labels and preloads the bean's
        // current value; a type outside the five leaves the views as they were.
        if(setting.getType() == SettingManagerBean.CLICK_TIME){
            inputLayout.setVisibility(View.VISIBLE);
            titleText.setText("动作间隔时间");
            hintText.setText("间隔多久后会执行下一个动作");
            minHintText.setText("最小: 50\n小于100可能会卡顿");
            unitText.setText("毫秒");
            inputField.setText(""+setting.getInterval());
        }else
        if(setting.getType() == SettingManagerBean.SCALE_TIME){
            inputLayout.setVisibility(View.VISIBLE);
            titleText.setText("缩放持续时间");
            hintText.setText("动作持续多久才会完成");
            minHintText.setText("最小: 100\n最大: 60000");
            unitText.setText("毫秒");
            inputField.setText(""+setting.getScaleTime());
        }else
        if(setting.getType() == SettingManagerBean.SLIDING_TIME){
            inputLayout.setVisibility(View.VISIBLE);
            titleText.setText("滑动持续时间");
            hintText.setText("动作持续多久才会完成");
            minHintText.setText("最小: 300\n最大: 1000 一般300~500效果最佳");
            unitText.setText("毫秒");
            inputField.setText(""+setting.getScrollTime());
        }else
        if(setting.getType() == SettingManagerBean.PERFORM_NUM){
            inputLayout.setVisibility(View.VISIBLE);
            titleText.setText("动作执行次数");
            hintText.setText("间隔多久后会执行下一个动作");
            minHintText.setText("最小: 1\n 0次将无限循环执行，直到点击停止按钮停止");
            unitText.setText("次");
            inputField.setText(""+setting.getNum());
        }else if(setting.getType() == SettingManagerBean.RANDOM_TIME){
            inputLayout.setVisibility(View.VISIBLE);
            titleText.setText("随机间隔时间");
            hintText.setText("设置在动作之间的随机间隔时间");
            minHintText.setText("最小: 0\n最大: 60000");
            unitText.setText("毫秒");
            inputField.setText(""+setting.getRandomTime());
        }
        // Places the caret after the preloaded text, e.g. at index 3 for "500", so typing appends
        // to it.
        inputField.setSelection(inputField.getText().toString().length());
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setOnCallListener(OnValueSetListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the value that confirm accepted, after the matching bean field has been set.
     */
    public interface OnValueSetListener {
        void onValueSet(int value);
    }
}
