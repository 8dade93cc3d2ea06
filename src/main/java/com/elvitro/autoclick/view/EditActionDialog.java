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

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.util.DensityUtils;
import com.elvitro.autoclick.util.ToastUtils;

/**
 * Edits one StoreBean in place and saves it by id on confirm. A LONG_CLICK shows the long-press
 * time; every other type shows delay and run count.
 */
public class EditActionDialog extends Dialog {
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private StoreBean storeBean;
    private LinearLayout delayLayout;
    private EditText delayInput;
    private LinearLayout longPressLayout;
    private EditText longPressInput;
    private LinearLayout numLayout;
    private EditText countInput;
    private SeekBar longPressSeekBar;

    public EditActionDialog(@NonNull Context context, StoreBean storeBean) {
        super(context);
        this.storeBean = storeBean;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_edit_action);
        setCanceledOnTouchOutside(false);
        // Neither back nor outside taps close it, so only the two buttons end editing.
        setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        confirmButton = window.findViewById(R.id.tv_confirm);
        cancelButton = window.findViewById(R.id.tv_cancel);
        titleView = window.findViewById(R.id.tv_title);
        delayLayout = window.findViewById(R.id.dialog_edit_action_delay_time_layout);
        longPressLayout = window.findViewById(R.id.dialog_edit_action_long_press_time_layout);
        numLayout = window.findViewById(R.id.dialog_edit_action_run_num_layout);
        countInput = window.findViewById(R.id.edit_action_num_input);
        delayInput = window.findViewById(R.id.edit_action_delay_time_input);
        longPressInput = window.findViewById(R.id.edit_action_long_press_time_input);
        longPressSeekBar = window.findViewById(R.id.edit_action_long_press_seekbar);

        // 类型 3 为长按
        if (storeBean.getType() != StoreBean.LONG_CLICK) {
            delayLayout.setVisibility(View.VISIBLE);
            numLayout.setVisibility(View.VISIBLE);
            longPressLayout.setVisibility(View.GONE);
            titleView.setText("编辑点击参数");
            // An interval of -1 is shown as 1000 and a count of 0 as "1". Confirm parses these
            // fields, so the shown defaults become stored values once confirmed.
            delayInput.setText(((storeBean.interval == -1L ? 1000L : storeBean.getInterval()) + ""));
            countInput.setText(storeBean.getNum() == 0 ? "1" : storeBean.getNum() + "");
        } else {
            delayLayout.setVisibility(View.GONE);
            numLayout.setVisibility(View.GONE);
            longPressLayout.setVisibility(View.VISIBLE);
            titleView.setText("设置长按时间");
            longPressInput.setText(storeBean.getLongClick() + "");
            // The seekbar listener is attached later, so this initial setProgress doesn't rewrite
            // the text field.
            longPressSeekBar.setProgress((int) storeBean.getLongClick());
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DensityUtils.hideSoftInput(getContext(), view);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A number beyond the int range can't be parsed: the dialog then stays open with a
                // toast, and nothing is saved.
                try {
                    // This stays 0 for a long press, so saving a long press always stores num 0.
                    int num = 0;

                    if (storeBean.getType() == StoreBean.LONG_CLICK) {
                        if (TextUtils.isEmpty(longPressInput.getText().toString().trim())) {
                            ToastUtils.show(getContext(), "请填写长按时间");
                            return;
                        }else{
                            // Values under 800 ms are rejected with a toast, and the dialog stays
                            // open.
                            if(Long.valueOf(longPressInput.getText().toString().trim())<800){
                                ToastUtils.show(getContext(), "长按时间不能少于800ms");
                                return;
                            }
                        }

                    } else {
                        if (TextUtils.isEmpty(delayInput.getText().toString().trim())) {
                            ToastUtils.show(getContext(), "请填写延迟时间");
                            return;
                        }
                        if (!TextUtils.isEmpty(countInput.getText().toString().trim())) {
                            num = Integer.valueOf(countInput.getText().toString().trim());
                        }
                        // Zero or negative counts are stored as 0, which the dialog shows back as
                        // "1"; for example, "-5" saves 0.
                        if (num < 1) {
                            num = 0;
                        }
                    }
                    storeBean.setNum(num);
                    // Hidden fields were never filled in initView, so each branch writes only the
                    // fields it showed. A long press keeps its interval, and a click keeps its
                    // long-press time.
                    if (!TextUtils.isEmpty(delayInput.getText().toString().trim())) {
                        storeBean.setInterval(Integer.valueOf(delayInput.getText().toString().trim()));
                    }
                    if (!TextUtils.isEmpty(longPressInput.getText().toString().trim())) {
                        storeBean.setLongClick(Integer.valueOf(longPressInput.getText().toString().trim()));
                    }
                    // Writes the edited fields back to the stored record with this bean's id.
                    storeBean.update(storeBean.getId());
                    DensityUtils.hideSoftInput(getContext(), view);
                    dismiss();
                } catch (NumberFormatException e) {
                    ToastUtils.show(getContext(), "请输入正确的数字");
                }
            }
        });

        longPressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving the seekbar overwrites the typed long-press text, but typing doesn't move
                // the seekbar.
                longPressInput.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The order matters, because the last field that can take focus keeps it. GONE views can't
        // take focus, so a long press ends on the long-press field and other types end on the
        // delay field.
        focusInput(countInput);
        focusInput(longPressInput);
        focusInput(delayInput);

    }

    /**
     * Makes the field focusable, focuses it, and asks the input method to show the keyboard for
     * it.
     */
    private void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
