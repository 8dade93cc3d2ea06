package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Overlay menu for choosing an action. Each choice posts a preset StoreBean on EventBus and closes
 * the menu.
 */
public class AddViewDialog extends Dialog {
    private Context context;
    private TextView tv_click;
    private TextView tv_scroll;
    private TextView tv_cancel;
    private TextView tv_double_click;
    private TextView tv_long_click;
    private TextView tv_open_notification;
    private TextView tv_long_click_si;
    private TextView tv_home;
    private TextView tv_back;

    public AddViewDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_add_view);
        setCanceledOnTouchOutside(false);

        // TYPE_APPLICATION_OVERLAY exists from API 26 and takes the place of TYPE_SYSTEM_ALERT
        // there. Either way the window sits above other apps and needs the overlay permission.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        tv_click = window.findViewById(R.id.tv_click);
        tv_scroll = window.findViewById(R.id.tv_scroll);
        tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_double_click = window.findViewById(R.id.tv_double_click);
        tv_long_click = window.findViewById(R.id.tv_long_click);
        tv_open_notification = window.findViewById(R.id.tv_open_notification);
        tv_long_click_si = window.findViewById(R.id.tv_long_click_si);
        tv_home = window.findViewById(R.id.tv_home);
        tv_back = window.findViewById(R.id.tv_back);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type value from 0 to 7 is used by exactly one button. Receivers tell the
                // actions apart by this number, so two buttons must never share one.
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.SCROLL);
                // This preset sets only start and end raw positions. Start and end X/Y keep
                // whatever StoreBean holds by default.
                storeBean.setStartRawX(0);
                storeBean.setStartRawY(496);
                storeBean.setEndRawX(7);
                storeBean.setEndRawY(-384);
                addView(storeBean);
            }
        });
        tv_double_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click, double click, both long clicks, home and back all use these same fixed
                // position values and differ only in type.
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.DOUBLE_CLICK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                addView(storeBean);
            }
        });
        tv_long_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.LONG_CLICK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                addView(storeBean);
            }
        });
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.CLICK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                addView(storeBean);
            }
        });
        tv_long_click_si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.LONG_CLICK_10);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                addView(storeBean);
            }
        });
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.HOME);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                addView(storeBean);
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.BACK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                addView(storeBean);
            }
        });
        tv_open_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this preset follows the screen size. X is half the screen width at both
                // ends, so on a screen 1080 wide startX and endX are 540, while Y goes from 0 to
                // 100.
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.OPEN_NOTIFICATION);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(DisplayUtils.getScreenWidth(context)/2);
                storeBean.setStartY(0);
                storeBean.setEndRawX(7);
                storeBean.setEndRawY(-584);
                storeBean.setEndX(DisplayUtils.getScreenWidth(context)/2);
                storeBean.setEndY(100);
                addView(storeBean);
            }
        });
    }

    /**
     * The bean is posted before dismiss, so subscribers in EventBus's default posting mode run
     * while the menu is still open. If no subscriber is registered, the bean is not delivered.
     */
    private void addView(StoreBean storeBean) {
        EventBus.getDefault().post(storeBean);
        dismiss();
    }
}
