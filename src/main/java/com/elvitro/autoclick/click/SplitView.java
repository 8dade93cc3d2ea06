/*
 * Draws one thick straight line between two points set through updateLine. updateLine shifts both
 * ends 21 dp right and down, stores them and schedules a redraw. onDraw then strokes the segment
 * with a 15 dp paint. Until the first call, both ends are at (0, 0).
 */
package com.elvitro.autoclick.click;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.elvitro.autoclick.util.DensityUtils;
import com.elvitro.autoclick.util.LogUtil;

public class SplitView extends View{


    Paint linePaint;//分割线画笔

    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();


    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }


    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {

        linePaint = new Paint();
        // Width is 15 dp converted to pixels, so the line's thickness follows screen density.
        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 15));
        linePaint.setStrokeJoin(Paint.Join.BEVEL);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#4D6B6E6B"));
        linePaint.setStyle(Paint.Style.STROKE);


    }

    public void updateLine(boolean isWidth,float startX,float startY,float endX,float endY) {

        LogUtil.log("mapWidth:",startX+"---"+startY+"----"+endX+"---"+endY);


        // Every coordinate gets the same 21 dp offset, e.g. 63 px at density 3, so a startX of 100
        // becomes 163.
        startX+=DensityUtils.dpToPx(getContext(),21);
        endX+=DensityUtils.dpToPx(getContext(),21);

        startY+=DensityUtils.dpToPx(getContext(),21);
        endY+=DensityUtils.dpToPx(getContext(),21);

        LogUtil.log("mapWidth:",startX+"---"+startY+"----"+endX+"---"+endY);

        startPoint = new PointF(startX,startY);
        endPoint = new PointF(endX,endY);

        // postInvalidate only schedules onDraw and can be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.log("mapWidth:","我绘制了");

        // Uses whatever points the last updateLine stored.
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint);
    }




}
