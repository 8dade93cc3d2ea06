/*
 * Shows a dialog that edits one numeric setting of a SettingManagerBean, picked by the bean's
 * type: action interval, scale duration, slide duration, run count or random interval. The
 * constructor builds the window and fills the title, hint, unit and current value from the bean.
 * On confirm the field is parsed and checked against the range for that type. The value is then
 * written back into the bean, passed to the optional listener, and the bean is saved before the
 * dialog closes. The views are looked up before setSettingManagerBean runs, because that method
 * writes into them.
 */
package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.util.DisplayUtils;
import com.elvitro.autoclick.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑对话框
 */
public class SaveEditDialog extends Dialog {
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_unit;
    private TextView tv_hint;
    private LinearLayout ll_click_cycle;
    private EditText et_click_cycle;
    /**
     * Bean being edited. Its type chooses both the labels shown and the setter used on confirm,
     * and it is changed in place before save is called.
     */
    private SettingManagerBean settingManagerBean;
    private final Context context;


    /**
     * Builds the whole view here, so setters such as setOnCallListener work before show() is
     * called.
     */
    public SaveEditDialog(Context context, SettingManagerBean settingManagerBean) {
        super(context);
        this.context = context;
        this.settingManagerBean = settingManagerBean;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_save_edit);
        // Only outside taps are blocked; the back key still cancels, since setCancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        tv_confirm = window.findViewById(R.id.tv_confirm);
        tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_title = window.findViewById(R.id.tv_title);
        tv_unit = window.findViewById(R.id.tv_unit);
        tv_content = window.findViewById(R.id.tv_content);
        tv_hint = window.findViewById(R.id.tv_hint);
        ll_click_cycle = window.findViewById(R.id.ll_click_cycle);
        et_click_cycle = window.findViewById(R.id.et_click_cycle);
        // Must run after the findViewById calls, because it writes labels and the current value
        // into those views.
        setSettingManagerBean(settingManagerBean);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard opened by setEditInput before closing.
                DisplayUtils.closeKeybord(getContext(), view);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = et_click_cycle.getText().toString().trim();
                // An empty field is reported by the checks below
                int cycle;
                try {
                    // Empty input becomes 0 so the per-type checks can report it. Text that is not
                    // a whole number, or that overflows int (such as "99999999999"), throws here.
                    // Then only a toast is shown and the dialog stays open.
                    cycle = TextUtils.isEmpty(input) ? 0 : Integer.valueOf(input).intValue();
                } catch (NumberFormatException e) {
                    ToastUtil.showSystemToast(getContext(), "请输入正确的数字");
                    return;
                }
                // Each branch rejects an empty field or an out-of-range value with a toast and an
                // early return, so nothing is stored or saved. For this type only a lower bound
                // applies: 40 is refused, 50 is stored.
                if (getSettingManagerBean().getType() == SettingManagerBean.CLICK_TIME) {
                    if (TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                        ToastUtil.showSystemToast(getContext(), "请填写动作间隔时间");
                        return;
                    } else if (cycle < 50) {
                        ToastUtil.showSystemToast(getContext(), "动作间隔时间最小50毫秒");
                        return;
                    }
                    getSettingManagerBean().setInterval(cycle);
                } else if (getSettingManagerBean().getType() == SettingManagerBean.SCALE_TIME) {
                    if (TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                        ToastUtil.showSystemToast(getContext(), "请填写缩放持续时间");
                        return;
                    } else if (cycle < 100) {
                        ToastUtil.showSystemToast(getContext(), "缩放持续时间最小100毫秒");
                        return;
                    } else if (cycle > 60000) {
                        ToastUtil.showSystemToast(getContext(), "缩放持续时间最大60000毫秒");
                        return;
                    }
                    getSettingManagerBean().setScaleTime(cycle);
                } else if (getSettingManagerBean().getType() == SettingManagerBean.SLIDING_TIME) {
                    if (TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                        ToastUtil.showSystemToast(getContext(), "请填写滑动持续时间");
                        return;
                    } else if (cycle < 300) {
                        ToastUtil.showSystemToast(getContext(), "滑动持续时间最小300毫秒");
                        return;
                    } else if (cycle > 1000) {
                        ToastUtil.showSystemToast(getContext(), "滑动持续时间最大1000毫秒");
                        return;
                    }
                    getSettingManagerBean().setScrollTime(cycle);
                } else if (getSettingManagerBean().getType() == SettingManagerBean.PERFORM_NUM) {
                    if (TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                        ToastUtil.showSystemToast(getContext(), "请填写动作执行次数");
                        return;
                    } else if (cycle < 0) {
                        et_click_cycle.setText("0");
                        cycle = 0;
                    }
                    getSettingManagerBean().setNum(cycle);
                } else if (getSettingManagerBean().getType() == SettingManagerBean.RANDOM_TIME) {
                    if (TextUtils.isEmpty(et_click_cycle.getText().toString().trim())) {
                        ToastUtil.showSystemToast(getContext(), "请填写随机间隔时间");
                        return;
                    } else if (cycle > 60000) {
                        ToastUtil.showSystemToast(getContext(), "随机间隔时间最大60000毫秒");
                        return;
                    }
                    getSettingManagerBean().setRandomTime(cycle);
                }
                // The listener receives the value after any clamping, and is called before the
                // bean is saved. If the type matches no branch, the parsed value is still passed
                // on and the bean is saved without changes.
                if (onCallListener != null) {
                    onCallListener.onCall(cycle);
                }
                getSettingManagerBean().save();
                DisplayUtils.closeKeybord(getContext(), view);
                dismiss();
            }
        });

        setEditInput(et_click_cycle);
    }

    public SettingManagerBean getSettingManagerBean() {
        return settingManagerBean;
    }

    /**
     * Refills every label for the bean's type. A type matching no branch leaves the views as they
     * were, visibility included.
     */
    public void setSettingManagerBean(SettingManagerBean settingManagerBean) {
        this.settingManagerBean = settingManagerBean;
        if (settingManagerBean.getType() == SettingManagerBean.CLICK_TIME) {
            ll_click_cycle.setVisibility(View.VISIBLE);
            tv_title.setText("动作间隔时间");
            tv_content.setText("间隔多久后会执行下一个动作");
            tv_hint.setText("最小: 50" + "\n" + "小于100可能会卡顿");
            tv_unit.setText("毫秒");
            // The empty-string prefix turns the int into text for setText.
            et_click_cycle.setText("" + settingManagerBean.getInterval());
        } else if (settingManagerBean.getType() == SettingManagerBean.SCALE_TIME) {
            ll_click_cycle.setVisibility(View.VISIBLE);
            tv_title.setText("缩放持续时间");
            tv_content.setText("动作持续多久才会完成");
            tv_hint.setText("最小: 100" + "\n" + "最大: 60000");
            tv_unit.setText("毫秒");
            et_click_cycle.setText("" + settingManagerBean.getScaleTime());
        } else if (settingManagerBean.getType() == SettingManagerBean.SLIDING_TIME) {
            ll_click_cycle.setVisibility(View.VISIBLE);
            tv_title.setText("滑动持续时间");
            tv_content.setText("动作持续多久才会完成");
            tv_hint.setText("最小: 300" + "\n" + "最大: 1000 一般300~500效果最佳");
            tv_unit.setText("毫秒");
            et_click_cycle.setText("" + settingManagerBean.getScrollTime());
        } else if (settingManagerBean.getType() == SettingManagerBean.PERFORM_NUM) {
            ll_click_cycle.setVisibility(View.VISIBLE);
            tv_title.setText("动作执行次数");
            tv_content.setText("间隔多久后会执行下一个动作");
            tv_hint.setText("最小: 1" + "\n" + " 0次将无限循环执行，直到点击停止按钮停止");
            tv_unit.setText("次");
            et_click_cycle.setText("" + settingManagerBean.getNum());
        }else if (settingManagerBean.getType() == SettingManagerBean.RANDOM_TIME) {
            ll_click_cycle.setVisibility(View.VISIBLE);
            tv_title.setText("随机间隔时间");
            tv_content.setText("设置在动作之间的随机间隔时间");
            tv_hint.setText("最小: 0" + "\n" + "最大: 60000");
            tv_unit.setText("毫秒");
            et_click_cycle.setText("" + settingManagerBean.getRandomTime());
        }
        // Puts the cursor after the prefilled number, for example after the fourth character for
        // "1000".
        et_click_cycle.setSelection(et_click_cycle.getText().toString().length());
    }

    /**
     * Optional; while null, confirm only stores and saves.
     */
    private OnCallListener onCallListener;
    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public interface OnCallListener{
        void onCall(int time);
    }

    /**
     * Makes the field focusable, focuses it and asks the input method to show the keyboard with no
     * flags. It is called last in initDialog, so the field already holds its value.
     */
    private void setEditInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Posts the bean to subscribers on the default EventBus, then closes the dialog.
     */
    private void addView(StoreBean storeBean) {
        EventBus.getDefault().post(storeBean);
        dismiss();
    }


}
