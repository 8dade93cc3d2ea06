/*
 * Draws a filled, half-transparent circle of the set radius at the view's centre. setRadius stores
 * the value and invalidates, so each change is redrawn. The radius is in pixels and starts at 0,
 * so nothing shows until it is set; a circle wider than the view is cut off at its bounds.
 */
package com.elvitro.autoclick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the random click radius: a filled circle of the set radius at the view's centre.
 */
public class RoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#801E88E5"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
