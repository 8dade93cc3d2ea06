/*
 * Records one finger stroke in an image view and renders it into an offscreen bitmap that the view
 * then displays. Touch-down starts a new Path and records the first point. Each move appends view
 * and screen coordinates, extends the path and redraws. Release or cancel computes the bounding
 * box, marks the stroke finished and redraws once more with end circles, labels and corner
 * brackets, then copies the boxed area into a separate bitmap. Once finished, further touches are
 * refused. A StrokeListener is told when the stroke starts and ends, and getters expose the box,
 * the crop and the last screen coordinates.
 */
package com.elvitro.autoclick.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.elvitro.adlibrary.utils.ListUtils;
import com.elvitro.autoclick.utils.DensityUtils;
import com.elvitro.autoclick.utils.LogUtil;

import java.util.ArrayList;

public class GraffitiView extends ImageView {


    /**
     * 路径点坐标集合
     */
    public  ArrayList<ArrayList<Float>> points = new ArrayList<>();
    /**
     * Each entry is a two-element [rawX, rawY] list in screen coordinates, appended on every move;
     * setXyRawArrayList can swap in another list, which later moves then extend.
     */
    public  ArrayList<ArrayList<Float>> rawPoints = new ArrayList<>();

    /**
     * 路径点的边界值，以及最后一个原始坐标
     */
    private  float maxX,maxY,minX,minY,minRawX,minRawY;


    /**
     * 圆内显示的名称
     */
    private String name="";

    /**
     * 绘制用的位图
     */
    private Bitmap bitmap;

    /**
     * 绘制图案需要的画笔
     */
    private Paint textPaint,linePaint,strokePaint,highlightPaint,fillPaint,ringPaint;

    /**
     * 记录Measure宽度和高度
     */
    private  int measuredWidth,measuredHeight;

    /**
     * 判断是否绘制结束
     */
    private boolean finished;

    /**
     * 两端圆的直径
     */
    private int handleSize;

    private final Context context;

    /**
     * Rebuilt on each touch-down and stroked in full by every redraw.
     */
    public  Path path;

    /**
     * Screen coordinates of the latest event, -1 until the first touch-down.
     */
    private float lastRawX=-1,lastRawY=-1;

    //截取的绘制区域图片
    private Bitmap drawBitmap;

    /**
     * Told when a stroke starts and ends; when null, the notifications are skipped.
     */
    public StrokeListener touchListener;



    Paint outlinePaint;

    /**
     * Draws into bitmap; it is created together with the bitmap on the first redraw, so it is null
     * before then.
     */
    Canvas canvas;

    /**
     * Length of each corner-bracket arm; redraw sets it to radius every call.
     */
    int arrowLength;

    /**
     * Gap in pixels between the end circles' reach and the corner brackets; redraw resets it to
     * 15.
     */
    int padding = 15;

    /**
     * Uses CLEAR mode, so painting with it wipes the whole bitmap to transparent before each
     * frame.
     */
    Paint clearPaint;

    /**
     * Half of handleSize, set in redraw; it stays 0 until the first redraw, which also shrinks the
     * box the getters report.
     */
    int radius;//两侧圆的半径

    public interface StrokeListener {
        void onStrokeStart();
        void onStrokeEnd();
    }

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setPaintColor(int color){
        // Takes a color resource id, not a color value, and resolves it through the context;
        // Context.getColor needs API 23.
        strokePaint.setColor(context.getColor(color));
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {

        // Circle diameter of 36 dp in pixels, e.g. 108 px at a density of 3, which gives a radius
        // of 54 in redraw.
        handleSize = DensityUtils.dp2px(getContext(), 36);

        path = new Path();

        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#1A6B6E6B"));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Default path width in pixels; setPaintSize replaces it. The color set here is replaced
        // in every redraw.
        strokePaint.setStrokeWidth(50);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp2px(getContext(),14));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);


        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3);
        ringPaint.setColor(Color.parseColor("#4DBEBEBE"));
        ringPaint.setAntiAlias(true);


        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(8);
        highlightPaint.setColor(Color.parseColor("#FFC952"));
        highlightPaint.setAntiAlias(true);


        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.parseColor("#FF0000"));
        linePaint.setAntiAlias(true);

        outlinePaint=new Paint();
        outlinePaint.setColor(Color.parseColor("#ff0000"));
        outlinePaint.setStyle(Paint.Style.STROKE);


        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }


    /**
     * 更新边界
     *
     */
    private void updateBounds() {

        // Bounds come from view coordinates (index 0 is x, 1 is y), so the box lines up with what
        // is drawn on the bitmap.
        maxX = maxCoordinate(points,0);
        maxY = maxCoordinate(points,1);
        minX = minCoordinate(points,0);
        minY = minCoordinate(points,1);

        // When no move has been recorded, the previous screen values are kept.
        if (rawPoints.size()>0){
            minRawX = rawPoints.get(rawPoints.size()-1).get(0);
            minRawY = rawPoints.get(rawPoints.size()-1).get(1);
        }


    }

    /**
     * Linear scan over every point for the largest value at index pos; when ListUtils.isEmpty
     * reports the list empty it returns 0, so the bounds collapse to the origin.
     */
    private float maxCoordinate(ArrayList<ArrayList<Float>> list, int pos) {
        if (ListUtils.isEmpty(list)){
            return 0;
        }
        float max = list.get(0).get(pos);

        for (int i = 0; i < list.size(); i++) {
            ArrayList<Float> floats = list.get(i);
            if (floats.get(pos) > max){
                max = floats.get(pos);
            }
        }

        return max;
    }

    /**
     * Mirror of maxCoordinate for the smallest value, with the same 0 result on an empty list.
     */
    private float minCoordinate(ArrayList<ArrayList<Float>> list, int pos) {
        if (ListUtils.isEmpty(list)){
            return 0;
        }

        float min = list.get(0).get(pos);

        for (int i = 0; i < list.size(); i++) {
            ArrayList<Float> floats = list.get(i);
            if (floats.get(pos)<min){
                min = floats.get(pos);
            }
        }

        return min;
    }

    /**
     * Repaints the whole frame on each call: clear, then the stroke path, and once finished with
     * at least two points, the decorations and the crop. Called on every move and once on release.
     */
    @SuppressLint("DrawAllocation")
    public void redraw() {
        radius=handleSize / 2;
        arrowLength=radius;
        padding=15;
        // The bitmap is allocated once, from the measured size plus room for a circle, the padding
        // and 6 px, so onMeasure must have run first; later size changes do not resize it.
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap((measuredWidth+radius+padding+6),
                    (measuredHeight+radius+padding+6), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        // The stroke color depends on finished, so the live stroke and the completed one are drawn
        // in different colors.
        if (finished){
            strokePaint.setColor(Color.parseColor("#4D6B6E6B"));
        }else {
            strokePaint.setColor(Color.parseColor("#CC6B6E6B"));
        }

        // Without this clear, each move would paint the translucent path over the previous frame
        // and build it up.
        canvas.drawPaint(clearPaint);
        canvas.drawPath(path,strokePaint);
        // The decorations need a distinct start and end point, so a single tap with one point
        // shows only the path.
        if (finished && !ListUtils.isEmpty(points)&& points.size()>1){
            //绘制圆圈
            canvas.drawCircle(points.get(0).get(0),points.get(0).get(1),radius,fillPaint);
            canvas.drawCircle(points.get(points.size() - 1).get(0),points.get(points.size() - 1).get(1),radius,fillPaint);
            canvas.drawCircle(points.get(0).get(0),points.get(0).get(1),radius,ringPaint);
            canvas.drawCircle(points.get(points.size() - 1).get(0),points.get(points.size() - 1).get(1),radius,ringPaint);
            highlightPaint.setColor(Color.parseColor("#FFD26F"));

            canvas.drawCircle(points.get(0).get(0),points.get(0).get(1),radius-10,highlightPaint);
            highlightPaint.setColor(Color.parseColor("#FF4B2E"));
            canvas.drawCircle(points.get(points.size() - 1).get(0),points.get(points.size() - 1).get(1),radius-10,highlightPaint);
            //圆内文字
            float textWidth = strokePaint.measureText(name+"S");
            LogUtil.log("textWidth",textWidth+"");
            canvas.drawText("S"+name,points.get(0).get(0)-(textWidth*2)+5,points.get(0).get(1)+15,textPaint);
            canvas.drawText("S"+name,points.get(points.size() - 1).get(0)-(textWidth*2)+5,points.get(points.size() - 1).get(1)+15,textPaint);



            //绘制外框

            //左上
            canvas.drawLine(minX-radius-padding,minY-radius-padding,minX-radius-padding+ arrowLength,minY-radius-padding,linePaint);
            canvas.drawLine(minX-radius-padding,minY-radius-padding,minX-radius-padding,minY-radius-padding+ arrowLength,linePaint);

            //右上
            canvas.drawLine(maxX+radius+padding,minY-radius-padding,maxX+radius+padding- arrowLength,minY-radius-padding,linePaint);
            canvas.drawLine(maxX+radius+padding,minY-radius-padding,maxX+radius+padding,minY-radius-padding+ arrowLength,linePaint);

            //左下
            canvas.drawLine(minX-radius-padding,maxY+radius+padding,minX-radius-padding+ arrowLength,maxY+radius+padding,linePaint);
            canvas.drawLine(minX-radius-padding,maxY+radius+padding,minX-radius-padding,maxY+radius+padding- arrowLength,linePaint);

            //右下
            canvas.drawLine(maxX+radius+padding,maxY+radius+padding,maxX+radius+padding- arrowLength,maxY+radius+padding,linePaint);
            canvas.drawLine(maxX+radius+padding,maxY+radius+padding,maxX+radius+padding,maxY+radius+padding- arrowLength,linePaint);


            // Copies the box plus 3 px on each side. Example: minX 200, radius 54, padding 15
            // gives x = 128. Drawn into a new bitmap, so a box past the bitmap's edge (a stroke
            // near the left or top, or dragged outside the view) stays transparent there.
            drawBitmap = Bitmap.createBitmap((int)getViewWidth()+6,(int)getViewHeight()+6, Bitmap.Config.ARGB_8888);
            new Canvas(drawBitmap).drawBitmap(bitmap,-((int) minX-radius-padding-3),-((int) minY-radius-padding-3),null);



        }
        // Shows the bitmap on every redraw, including mid-stroke, so the view follows the finger.
        setImageBitmap(bitmap);
    }


    /**
     * Box width is (maxX - minX) + 2 * (radius + padding). Example: minX 200, maxX 500, radius 54,
     * padding 15 gives 438.
     */
    public float getViewWidth(){
        return maxX+radius+padding-(minX-radius-padding);
    }
    /**
     * Same as getViewWidth, along y.
     */
    public float getViewHeight(){
        return maxY+radius+padding-(minY-radius-padding);
    }


    public Bitmap getDrawBitmap() {
        return drawBitmap;
    }

    public StrokeListener getOnTouchEvent(){
        return touchListener;
    }

    public void setOnTouchEvent(StrokeListener touchListener){
        this.touchListener=touchListener;
    }

    /**
     * Same box as the corner brackets, in view coordinates, with each edge truncated to int.
     */
    public Rect getRect() {
        return new Rect((int) (minX-radius-padding),(int)(minY-radius-padding),
                (int)(maxX+radius+padding), (int)(maxY+radius+padding)
        );
    }

    /**
     * Top edge of the bracketed box, not of the points themselves.
     */
    public float getMinY() {
        return minY-radius-padding;
    }

    /**
     * Left edge of the bracketed box, not of the points themselves.
     */
    public float getMinX() {
        return minX-radius-padding;
    }

    /**
     * Screen x of the last entry in rawPoints, as of the last bounds update.
     */
    public float getMinRawX() {
        return minRawX;
    }

    public float getMinRawY() {
        return minRawY;
    }

    /**
     * 记录测量后的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stored for the first redraw, which sizes the bitmap from these values.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        LogUtil.log("onMeasure",measuredWidth+"-----"+measuredHeight);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // After release the stroke is frozen; returning false leaves the event unconsumed.
        if (finished) {
            return false;
        }

        int action = event.getAction();
        float pointX = event.getX();
        float pointY = event.getY();
        // New pair lists for each event, so every entry in points and rawPoints is its own [x, y]
        // list.
        ArrayList<Float> pointsListX_Y = new ArrayList<>();
        ArrayList<Float> rawPointsListX_Y = new ArrayList<>();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener!=null){
                    touchListener.onStrokeStart();
                }
                pointsListX_Y.add(pointX);
                pointsListX_Y.add(pointY);

                lastRawX = event.getRawX();
                lastRawY = event.getRawY();

                rawPointsListX_Y.add(lastRawX);
                rawPointsListX_Y.add(lastRawY);

                LogUtil.log("mStartView", lastRawX+"我是滑动事件"+lastRawY);

                points.add(pointsListX_Y);

                path  = new Path();
                path.moveTo(pointX, pointY);

                break;
            case MotionEvent.ACTION_MOVE:

                // Adding the delta to lastRawX leaves it equal to the event's raw x. Example: last
                // 100, new 130 gives 100 + 30 = 130, so each stored pair is the current screen
                // position.
                lastRawX+=(event.getRawX()-lastRawX);
                lastRawY+=(event.getRawY()-lastRawY);
                LogUtil.log("mStartView", lastRawX+"我是滑动事件"+lastRawY);
                rawPointsListX_Y.add(lastRawX);
                rawPointsListX_Y.add(lastRawY);

                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                path.lineTo(pointX, pointY);

                pointsListX_Y.add(pointX);
                pointsListX_Y.add(pointY);

                rawPoints.add(rawPointsListX_Y);
                points.add(pointsListX_Y);
                redraw();
                // Returns right after redrawing; the other cases break to the final return true.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //计算路径边界
                updateBounds();

                // Bounds are computed before finished is set and redraw runs, because the brackets
                // and the crop read them. The listener is told last, so getRect and getDrawBitmap
                // are ready in onStrokeEnd.
                finished = true;
                redraw();

                if (touchListener!=null){
                    touchListener.onStrokeEnd();
                }

                break;
            default:
                break;
        }

        // Consuming the down event is what lets the move and up events reach this view.
        return true;
    }


    /**
     * Keeps the passed list itself, so later moves append to it.
     */
    public void setXyRawArrayList(ArrayList<ArrayList<Float>> xyRawArrayList){
        this.rawPoints=xyRawArrayList;
    }


    /**
     * Appears after the S prefix in both end labels on the next finished redraw.
     */
    public void setName(String name){
        this.name=name;
    }

    /**
     * Width in pixels, applied to the path from the next redraw.
     */
    public void setPaintSize(int paintSize){
        strokePaint.setStrokeWidth(paintSize);
    }

}
