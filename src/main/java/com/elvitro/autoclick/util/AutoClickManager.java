package com.elvitro.autoclick.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.click.AutoClickService;
import com.elvitro.autoclick.click.FloatingManager;
import com.elvitro.autoclick.click.SplitView;
import com.elvitro.autoclick.view.ClickTypeDialog;
import com.elvitro.autoclick.view.EditActionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating window of AutoClickService: a small control (start/stop, add, remove last, close)
 * and one numbered, draggable point per action. A scroll has a second point for its end, joined to
 * the first by a SplitView. Window x/y are offsets from the screen centre (the default gravity).
 */
public class AutoClickManager {

    private static AutoClickManager instance;

    private Context context;
    private AutoClickService service;
    private View controlView;
    private TextView startButton;
    // One view per action (its start point), tagged with its StoreBean, in play order.
    private final List<View> clickViews = new ArrayList<>();
    // A scroll's end point and line, at the same index as its start point (null for other types).
    private final List<View> endViews = new ArrayList<>();
    private final List<SplitView> splitViews = new ArrayList<>();

    private AutoClickManager() {
    }

    public static synchronized AutoClickManager getInstance() {
        if (instance == null) {
            instance = new AutoClickManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Whether the floating window is shown.
     */
    public boolean isRunning() {
        return controlView != null;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    public AutoClickManager getViewManager() {
        return this;
    }

    /**
     * New StoreBeans taken from the current points, so saving them never moves the rows of a
     * configuration that was loaded.
     */
    public List<StoreBean> getAllViewPosition() {
        List<StoreBean> list = new ArrayList<>();
        for (StoreBean storeBean : getStoreBeans()) {
            StoreBean copy = new StoreBean();
            copy.setType(storeBean.getType());
            copy.setPosition(storeBean.getPosition());
            copy.setStartRawX(storeBean.getStartRawX());
            copy.setStartRawY(storeBean.getStartRawY());
            copy.setEndRawX(storeBean.getEndRawX());
            copy.setEndRawY(storeBean.getEndRawY());
            copy.setStartX(storeBean.getStartX());
            copy.setStartY(storeBean.getStartY());
            copy.setEndX(storeBean.getEndX());
            copy.setEndY(storeBean.getEndY());
            copy.setInterval(storeBean.interval);
            copy.setNum(storeBean.getNum());
            copy.setLongClick(storeBean.getLongClick());
            list.add(copy);
        }
        return list;
    }

    /**
     * The actions of the current points, in order.
     */
    public List<StoreBean> getStoreBeans() {
        List<StoreBean> list = new ArrayList<>();
        for (View view : clickViews) {
            list.add((StoreBean) view.getTag());
        }
        return list;
    }

    /**
     * Shows the floating control and one point per given action, replacing what was shown.
     */
    public void show(AutoClickService service, List<StoreBean> storeBeans) {
        if (context == null) {
            init(service);
        }
        removeAllViews();
        this.service = service;
        controlView = LayoutInflater.from(service).inflate(R.layout.float_control_view, null);
        startButton = controlView.findViewById(R.id.float_start);
        startButton.setOnClickListener(view -> {
            if (AutoClickService.isRunning()) {
                service.stopPlay();
            } else {
                service.startPlay();
            }
        });
        controlView.findViewById(R.id.float_add).setOnClickListener(view -> {
            if (!AutoClickService.isRunning()) {
                new ClickTypeDialog(service).show();
            }
        });
        controlView.findViewById(R.id.float_remove).setOnClickListener(view -> {
            if (!AutoClickService.isRunning()) {
                removeLastPoint();
            }
        });
        controlView.findViewById(R.id.float_close).setOnClickListener(view -> {
            service.stopPlay();
            removeAllViews();
        });
        WindowManager.LayoutParams params = newParams();
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        getFloatingManager().addView(controlView, params);
        if (storeBeans != null) {
            for (StoreBean storeBean : storeBeans) {
                addPoint(storeBean);
            }
        }
    }

    /**
     * Adds a numbered point (two for a scroll) for the action at its startRawX/Y (and endRawX/Y).
     */
    public void addPoint(StoreBean storeBean) {
        if (!isRunning()) {
            return;
        }
        storeBean.setPosition(clickViews.size());
        SplitView splitView = null;
        View endView = null;
        if (storeBean.getType() == StoreBean.SCROLL) {
            splitView = new SplitView(service);
            WindowManager.LayoutParams lineParams = newParams();
            lineParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            lineParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lineParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getFloatingManager().addView(splitView, lineParams);
            endView = newPoint(storeBean, true);
        }
        View startView = newPoint(storeBean, false);
        clickViews.add(startView);
        endViews.add(endView);
        splitViews.add(splitView);
        updateScreenPosition(clickViews.size() - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private View newPoint(StoreBean storeBean, boolean isEnd) {
        TextView view = (TextView) LayoutInflater.from(service).inflate(R.layout.float_point_view, null);
        view.setText((clickViews.size() + 1) + "");
        view.setTag(storeBean);
        if (isEnd) {
            view.setBackgroundResource(R.drawable.bg_float_point_end);
        }
        WindowManager.LayoutParams params = newParams();
        params.x = isEnd ? storeBean.getEndRawX() : storeBean.getStartRawX();
        params.y = isEnd ? storeBean.getEndRawY() : storeBean.getStartRawY();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastRawX;
            private float lastRawY;
            private float downRawX;
            private float downRawY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a task plays the points take no touch.
                if (AutoClickService.isRunning()) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = downRawX = event.getRawX();
                        lastRawY = downRawY = event.getRawY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        params.x += (int) (event.getRawX() - lastRawX);
                        params.y += (int) (event.getRawY() - lastRawY);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        getFloatingManager().updateView(v, params);
                        if (isEnd) {
                            storeBean.setEndRawX(params.x);
                            storeBean.setEndRawY(params.y);
                        } else {
                            storeBean.setStartRawX(params.x);
                            storeBean.setStartRawY(params.y);
                        }
                        updateScreenPosition(getStoreBeans().indexOf(storeBean));
                        if (Math.abs(event.getRawX() - downRawX) > 20 || Math.abs(event.getRawY() - downRawY) > 20) {
                            moved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap that did not drag opens the action's settings.
                        if (!moved) {
                            new EditActionDialog(service, storeBean).show();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        getFloatingManager().addView(view, params);
        return view;
    }

    /**
     * Keeps the action's screen positions (which the gestures use) at its points' centres, and
     * its scroll line between them. OPEN_NOTIFICATION keeps its own fixed stroke.
     */
    private void updateScreenPosition(int index) {
        StoreBean storeBean = (StoreBean) clickViews.get(index).getTag();
        int centerX = service.getResources().getDisplayMetrics().widthPixels / 2;
        int centerY = service.getResources().getDisplayMetrics().heightPixels / 2;
        if (storeBean.getType() != StoreBean.OPEN_NOTIFICATION) {
            storeBean.setStartX(centerX + storeBean.getStartRawX());
            storeBean.setStartY(centerY + storeBean.getStartRawY());
        }
        if (storeBean.getType() == StoreBean.SCROLL) {
            storeBean.setEndX(centerX + storeBean.getEndRawX());
            storeBean.setEndY(centerY + storeBean.getEndRawY());
            // The line takes the points' top-left corners; it adds half a point itself.
            int half = DensityUtils.dpToPx(service, 21);
            splitViews.get(index).updateLine(true, storeBean.getStartX() - half, storeBean.getStartY() - half,
                    storeBean.getEndX() - half, storeBean.getEndY() - half);
        }
    }

    public void removeLastPoint() {
        int last = clickViews.size() - 1;
        if (last < 0) {
            return;
        }
        getFloatingManager().removeView(clickViews.remove(last));
        View endView = endViews.remove(last);
        SplitView splitView = splitViews.remove(last);
        if (endView != null) {
            getFloatingManager().removeView(endView);
            getFloatingManager().removeView(splitView);
        }
    }

    /**
     * Removes every floating view.
     */
    public void removeAllViews() {
        while (!clickViews.isEmpty()) {
            removeLastPoint();
        }
        if (controlView != null) {
            getFloatingManager().removeView(controlView);
            controlView = null;
        }
    }

    /**
     * Shows the play state on the control; while playing the points let touches through.
     */
    public void setPlaying(boolean playing) {
        if (controlView == null) {
            return;
        }
        startButton.setText(playing ? "停止" : "开始");
        List<View> points = new ArrayList<>(clickViews);
        points.addAll(endViews);
        for (View view : points) {
            if (view != null) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                if (playing) {
                    params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                } else {
                    params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                }
                getFloatingManager().updateView(view, params);
            }
        }
    }

    private FloatingManager getFloatingManager() {
        return FloatingManager.Companion.getInstance(context);
    }

    private WindowManager.LayoutParams newParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
