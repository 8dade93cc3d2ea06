/*
 * Editor for three run settings of the auto clicker: interval, scroll time and count. onCreate
 * fills the fields from ConfigManager's SettingManagerBean. The preset and reset buttons only
 * rewrite field text. Only the save button validates, persists through ConfigManager.saveSetting,
 * posts an UpdateStore event on EventBus and closes the screen. Every button shares one onClick
 * dispatcher that switches on the view id.
 */
package com.elvitro.autoclick.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.SettingManagerBean;
import com.elvitro.autoclick.bean.UpdateStore;
import com.elvitro.autoclick.manager.ConfigManager;
import com.elvitro.autoclick.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingManagerActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatButton resetButton;
    private AppCompatButton saveButton;
    private AppCompatButton preset1000Button;
    private AppCompatButton preset100Button;
    private AppCompatButton preset50Button;
    private AppCompatButton preset2000Button;
    private AppCompatButton preset33Button;
    private AppCompatButton preset5000Button;
    private AppCompatButton preset20Button;
    private AppCompatEditText intervalInput;
    private AppCompatEditText countInput;
    private AppCompatEditText scrollInput;

    /**
     * The checks run in a fixed order: emptiness of interval, scroll and count, then each field's
     * minimum. The first failure shows a toast and returns without saving anything. For example,
     * an interval of "400" stops at the 500 ms rule even if the scroll time is also too small.
     */
    private void save() {
        if(TextUtils.isEmpty(intervalInput.getText().toString().trim())){
            ToastUtils.show(this, "请填写执行周期");
            return;
        }
        if(TextUtils.isEmpty(scrollInput.getText().toString().trim())){
            ToastUtils.show(this, "请填写滚动时间");
            return;
        }
        if(TextUtils.isEmpty(countInput.getText().toString().trim())){
            ToastUtils.show(this, "请填写执行次数");
            return;
        }

        // Fields must hold plain digits: Long.valueOf throws on any other text, and onClick then
        // shows a toast.
        if(Long.valueOf(intervalInput.getText().toString().trim()) < 500){
            ToastUtils.show(this, "执行周期至少500ms");
            return;
        }

        if(Long.valueOf(scrollInput.getText().toString().trim()) < 300){
            ToastUtils.show(this, "滚动时间至少300ms");
            return;
        }
        // A count of zero passes, and the reset button uses that value; only negative counts are
        // rejected.
        if(Long.valueOf(countInput.getText().toString().trim()) < 0){
            ToastUtils.show(this, "执行次数不能小于0");
            return;
        }

        // Each value is parsed again, this time as an int. For example "3000000000" passes the
        // Long checks above but overflows int here, so Integer.valueOf throws before saveSetting
        // runs.
        int interval = Integer.valueOf(intervalInput.getText().toString().trim());
        int scroll = Integer.valueOf(scrollInput.getText().toString().trim());
        int count = Integer.valueOf(countInput.getText().toString().trim());
        ConfigManager.saveSetting(interval, scroll, count);
        // The event is posted only after saveSetting, so subscribers that read ConfigManager see
        // the new values. finish then closes the editor.
        EventBus.getDefault().post(new UpdateStore());
        finish();
    }

    /**
     * Moving the selection to the text length puts the cursor at the end: setInterval(1000) leaves
     * "1000" with the cursor at index 4. setCount and setScrollTime below do the same.
     */
    private void setInterval(int interval) {
        intervalInput.setText("" + interval);
        intervalInput.setSelection(intervalInput.getText().toString().length());
    }

    private void setCount(int count) {
        countInput.setText("" + count);
        countInput.setSelection(countInput.getText().toString().length());
    }

    private void setScrollTime(long scrollTime) {
        scrollInput.setText("" + scrollTime);
        scrollInput.setSelection(scrollInput.getText().toString().length());
    }

    /**
     * Shared handler for the nine buttons registered in onCreate. The seven presets only change
     * the interval field, and nothing is stored until save succeeds.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preset1000Button:
                setInterval(1000);
                break;
            case R.id.preset100Button:
                setInterval(100);
                break;
                case R.id.preset50Button:
                setInterval(50);
                break;
            case R.id.preset2000Button:
                setInterval(2000);
                break;
            case R.id.preset33Button:
                setInterval(33);
                break;
            case R.id.preset5000Button:
                setInterval(5000);
                break;
            case R.id.preset20Button:
                setInterval(20);
                break;


            // Reset writes interval 1000, count 0 and scroll time 350 into the fields only; the
            // user still has to press save to keep them.
            case R.id.resetButton:
                setInterval(1000);
                setCount(0);
                setScrollTime(350);
                break;
            case R.id.saveButton:
                // A number beyond the int range can't be parsed; nothing is saved then.
                try {
                    save();
                } catch (NumberFormatException e) {
                    ToastUtils.show(this, "请输入正确的数字");
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_manager_layout);

        resetButton = findViewById(R.id.resetButton);
        saveButton = findViewById(R.id.saveButton);
        preset1000Button = findViewById(R.id.preset1000Button);
        preset100Button = findViewById(R.id.preset100Button);
        preset50Button = findViewById(R.id.preset50Button);
        preset2000Button = findViewById(R.id.preset2000Button);
        preset33Button = findViewById(R.id.preset33Button);
        preset5000Button = findViewById(R.id.preset5000Button);
        preset20Button = findViewById(R.id.preset20Button);
        intervalInput = findViewById(R.id.interval_input);
        countInput = findViewById(R.id.count_input);
        scrollInput = findViewById(R.id.scroll_time_input);

        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        preset1000Button.setOnClickListener(this);
        preset100Button.setOnClickListener(this);
        preset50Button.setOnClickListener(this);
        preset2000Button.setOnClickListener(this);
        preset33Button.setOnClickListener(this);
        preset5000Button.setOnClickListener(this);
        preset20Button.setOnClickListener(this);

        // The stored values are written into the fields, which is why the inputs have to be looked
        // up first.
        SettingManagerBean bean = ConfigManager.getSettingManagerBean();
        setInterval(bean.getInterval());
        setScrollTime(bean.getScrollTime());
        setCount(bean.getNum());
        // Going back skips save, so any edited but unsaved field values are dropped.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
