package com.elvitro.autoclick.click;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.bean.StoreSettingsBean;
import com.elvitro.autoclick.util.AutoClickManager;
import com.elvitro.autoclick.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Random;

/**
 * Accessibility service that owns the floating window (through {@link #controller}) and plays its
 * points as gestures and global actions. Started with the start action it shows the floating
 * control and the points of the "stores" extra; the close action removes every floating view.
 */
public class AutoClickService extends AccessibilityService {

    private static final String ACTION_KEY = "action";
    private static final String ACTION_START = "start";
    private static final String ACTION_CLOSE = "close";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Manages the floating control and the click points.
     */
    public static AutoClickManager controller = AutoClickManager.getInstance();

    // True while a task plays; the points then take no touch and MainActivity refuses edits.
    private static boolean running = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    // Wait after each round, from the "interval" extra.
    private long roundInterval;
    private List<StoreBean> playList;
    private int playIndex;

    public static String getActionKey() {
        return ACTION_KEY;
    }

    public static String getActionStart() {
        return ACTION_START;
    }

    public static String getActionClose() {
        return ACTION_CLOSE;
    }

    /**
     * Whether a task is playing.
     */
    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService, so it must go foreground at once.
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, NotificationConstants.INSTANCE.getCHANNEL_ID());
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(NotificationConstants.INSTANCE.getCHANNEL_NAME())
                .setContentText(NotificationConstants.INSTANCE.getCHANNEL_DES())
                .build();
        startForeground(NOTIFICATION_ID, notification);

        if (intent != null) {
            String action = intent.getStringExtra(ACTION_KEY);
            roundInterval = intent.getIntExtra("interval", 0);
            LogUtil.log("AutoClickService", action + "---" + roundInterval);
            if (ACTION_START.equals(action)) {
                StoreSettingsBean stores = (StoreSettingsBean) intent.getSerializableExtra("stores");
                stopPlay();
                controller.show(this, stores == null ? null : stores.getStoreBeans());
            } else if (ACTION_CLOSE.equals(action)) {
                stopPlay();
                controller.removeAllViews();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * A new action posted by ClickTypeDialog becomes a point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreBean(StoreBean storeBean) {
        controller.addPoint(storeBean);
    }

    /**
     * Starts the task: every point's count is refilled, then the points run in order.
     */
    public void startPlay() {
        playList = controller.getStoreBeans();
        for (StoreBean storeBean : playList) {
            storeBean.setTempNum(storeBean.getNum());
        }
        playIndex = 0;
        running = true;
        controller.setPlaying(true);
        handler.post(playStep);
    }

    public void stopPlay() {
        handler.removeCallbacks(playStep);
        running = false;
        controller.setPlaying(false);
    }

    private final Runnable playStep = new Runnable() {
        @Override
        public void run() {
            // The task ends by itself once no point has a run left (a count of 0 never ends).
            boolean left = false;
            for (StoreBean storeBean : playList) {
                if (storeBean.getStartState()) {
                    left = true;
                }
            }
            if (!left) {
                stopPlay();
                return;
            }
            if (playIndex >= playList.size()) {
                // A round is over: wait the interval before the next one.
                playIndex = 0;
                handler.postDelayed(this, roundInterval);
                return;
            }
            StoreBean storeBean = playList.get(playIndex++);
            long delay = 0;
            if (storeBean.isStart()) {
                int randomTime = storeBean.getSettingManagerBean().getRandomTime();
                // The wait is counted from the gesture's end, so the next one does not cut it.
                delay = perform(storeBean) + storeBean.getInterval() + random.nextInt(randomTime + 1);
            }
            handler.postDelayed(this, delay);
        }
    };

    /**
     * Plays one point and returns how long its gesture lasts.
     */
    private long perform(StoreBean storeBean) {
        long duration = storeBean.getDuration();
        GestureDescription.Builder builder = new GestureDescription.Builder();
        switch (storeBean.getType()) {
            case StoreBean.CLICK:
                int radius = storeBean.getSettingManagerBean().getRandomRadius();
                double angle = random.nextDouble() * 2 * Math.PI;
                double distance = radius * Math.sqrt(random.nextDouble());
                builder.addStroke(new GestureDescription.StrokeDescription(
                        line(storeBean.getStartX() + (float) (distance * Math.cos(angle)),
                                storeBean.getStartY() + (float) (distance * Math.sin(angle)), null, null),
                        0, duration));
                break;
            case StoreBean.DOUBLE_CLICK:
                Path tap = line(storeBean.getStartX(), storeBean.getStartY(), null, null);
                builder.addStroke(new GestureDescription.StrokeDescription(tap, 0, duration));
                builder.addStroke(new GestureDescription.StrokeDescription(tap, duration * 2, duration));
                duration = duration * 3;
                break;
            case StoreBean.LONG_CLICK:
            case StoreBean.LONG_CLICK_10:
                builder.addStroke(new GestureDescription.StrokeDescription(
                        line(storeBean.getStartX(), storeBean.getStartY(), null, null), 0, duration));
                break;
            case StoreBean.SCROLL:
            case StoreBean.OPEN_NOTIFICATION:
                builder.addStroke(new GestureDescription.StrokeDescription(
                        line(storeBean.getStartX(), storeBean.getStartY(),
                                (float) storeBean.getEndX(), (float) storeBean.getEndY()), 0, duration));
                break;
            case StoreBean.HOME:
                performGlobalAction(GLOBAL_ACTION_HOME);
                return 0;
            case StoreBean.BACK:
                performGlobalAction(GLOBAL_ACTION_BACK);
                return 0;
            default:
                return 0;
        }
        dispatchGesture(builder.build(), null, null);
        return duration;
    }

    private Path line(float startX, float startY, Float endX, Float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        if (endX != null) {
            path.lineTo(endX, endY);
        }
        return path;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        stopPlay();
        controller.removeAllViews();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
