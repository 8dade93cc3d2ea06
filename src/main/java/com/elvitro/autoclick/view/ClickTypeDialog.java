package com.elvitro.autoclick.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.adlibrary.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Overlay dialog offering the action types. Each choice posts a new StoreBean on the default
 * EventBus and closes the dialog, while cancel closes it without posting.
 */
public class ClickTypeDialog extends Dialog {
    private Context context;
    private TextView singleTapButton;
    private TextView longPressButton;
    private TextView doubleTapButton;
    private TextView cancelButton;
    private TextView scrollButton;
    private TextView notificationButton;
    private TextView longPress10Button;
    private TextView backButton;
    private TextView homeButton;

    public ClickTypeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Posting comes before dismissal, so subscribers still receive the bean while the dialog
     * closes. Each tap sends exactly one bean.
     */
    private void sendAction(StoreBean storeBean) {
        EventBus.getDefault().post(storeBean);
        dismiss();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_click_type);
        // Outside taps don't close it, but the back key still does because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);

        // Windows shown over other apps must use TYPE_APPLICATION_OVERLAY from Android 8.0 on;
        // older releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        singleTapButton = window.findViewById(R.id.dialog_click_single_tap_button);
        scrollButton = window.findViewById(R.id.dialog_click_raw_point_button);
        cancelButton = window.findViewById(R.id.tv_cancel);
        doubleTapButton = window.findViewById(R.id.dialog_click_repeat_tap_button);
        longPressButton = window.findViewById(R.id.dialog_click_long_press_button);
        notificationButton = window.findViewById(R.id.dialog_click_swipe_button);//滑动
        longPress10Button = window.findViewById(R.id.dialog_click_custom_button);
        homeButton = window.findViewById(R.id.dialog_click_scroll_button);
        backButton = window.findViewById(R.id.dialog_click_drag_button);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        scrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A scroll sets only the raw start and end values, so start and end X/Y keep
                // StoreBean's defaults.
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.SCROLL);

                storeBean.setStartRawX(0);
                storeBean.setStartRawY(496);

                storeBean.setEndRawX(7);
                storeBean.setEndRawY(-384);

                sendAction(storeBean);
            }
        });

        doubleTapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat, long press, single tap, custom, scroll and drag send the same fixed
                // coordinates and differ only in the type number. The subscriber must map these
                // numbers the same way; EditActionDialog treats 3 as long press.
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.DOUBLE_CLICK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                sendAction(storeBean);
            }
        });

        //长按
        longPressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.LONG_CLICK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                sendAction(storeBean);
            }
        });

        singleTapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.CLICK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                sendAction(storeBean);
            }
        });

        longPress10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.LONG_CLICK_10);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                sendAction(storeBean);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.HOME);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                sendAction(storeBean);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.BACK);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                storeBean.setStartX(535);
                storeBean.setStartY(1154);
                sendAction(storeBean);
            }
        });

        //滑动：起点和终点都在屏幕水平中央
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBean storeBean = new StoreBean();
                storeBean.setType(StoreBean.OPEN_NOTIFICATION);
                storeBean.setStartRawX(6);
                storeBean.setStartRawY(-95);
                // The width is read on each call, and integer halving means 1080 and 1081 both
                // give 540. With Y going from 0 to 100 the path is vertical and points downward.
                storeBean.setStartX(ScreenUtils.getScreenWidth(context)/2);
                storeBean.setStartY(0);

                storeBean.setEndRawX(7);
                storeBean.setEndRawY(-584);
                storeBean.setEndX(ScreenUtils.getScreenWidth(context)/2);
                storeBean.setEndY(100);
                sendAction(storeBean);
            }
        });


    }

}
