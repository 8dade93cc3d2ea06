/*
 * Lays out a single 250 px icon in a relative layout and turns vertical drags on the layout into a
 * scroll of its content. While dragging, the content follows the finger up to 855 px of travel;
 * past that it jumps to a fixed offset of 1600 in the drag's direction. On release, a short drag
 * springs back to offset 0 with a bounce. A near-zero drag counts as a tap that plays a grow
 * animation on the icon and then removes it. A long drag stays at its offset and shows a toast
 * naming the direction.
 */
package com.elvitro.autoclick.click;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvitro.autoclick.R;

public class ReverseMenu extends RelativeLayout {
    Context context;


    /**
     * Point of the last press in view coordinates; it is also where the icon is centered at
     * construction, when both are still 0.
     */
    private float mPosX=0f;
    private float mPosY=0f;
    /**
     * Latest finger position in the current gesture; its difference from mPosY drives both the
     * scrolling and the release decision.
     */
    private float mCurPosX =0f;
    private float mCurPosY =0f;

    ImageView menuIcon;


    public ReverseMenu(Context context) {
        super(context);
        this.context=context;
        initMenuIcon();
    }

    public ReverseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initMenuIcon();
    }

    public ReverseMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initMenuIcon();
    }

    private void initMenuIcon() {
        menuIcon = new ImageView(context);
        // Margins of minus half the size center the 250x250 icon on (mPosX, mPosY), which is (0,
        // 0) here, so it is centered on the layout's top-left corner.
        RelativeLayout.LayoutParams layoutParams=new LayoutParams(250,250);
        layoutParams.leftMargin=(int)mPosX-125;
        layoutParams.topMargin=(int)mPosY-125;
        menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.circle_12));
        menuIcon.setLayoutParams(layoutParams);
        addView(menuIcon);



    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                // A tap has no move, so the current point starts at the press, not where the
                // last drag ended.
                mCurPosX = mPosX;
                mCurPosY = mPosY;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                // scrollTo with a negative y moves children down, so the content tracks the
                // finger. Example: press at y 300 and move to 700 gives a travel of 400 and
                // scrollTo(0, -400); a travel of 855 or more jumps to -1600.
                if (mCurPosY-mPosY>0) {
                    if ((mCurPosY-mPosY)<855) {
                        scrollTo(0, -(int)(mCurPosY-mPosY));
                    } else {
                        scrollTo(0, -1600);
                    }
                } else {
                    // Upward travel mirrors this: above -855 the content follows, and at -855 or
                    // beyond it jumps to +1600.
                    if ((mCurPosY-mPosY)>-855){
                        scrollTo(0,-(int)(mCurPosY-mPosY));
                    } else {
                        scrollTo(0, 1600);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("=============", "mCurPosY"+mCurPosY);
                Log.e("=============", "mPosY"+mPosY);
                // Short drags, under 855 either way, run animateBack and return to offset 0;
                // longer ones stay at the 1600 offset.
                if (mCurPosY-mPosY>0) {
                    if ((mCurPosY-mPosY)<855) {
                        animateBack();
                        scrollTo(0, 0);
                    } else {
                        scrollTo(0, -1600);
                    }
                } else {
                    if ((mCurPosY-mPosY)>-855){
                        animateBack();
                        scrollTo(0,0);
                    } else {
                        scrollTo(0, 1600);
                    }
                }

                // The toasts test for strictly more than 855, so a travel of exactly 855 stays at
                // the offset without a toast.
                if (mCurPosY-mPosY > 0
                        && (Math.abs(mCurPosY-mPosY) > 855)){
                    //向下
                    Toast.makeText(context, "向下", Toast.LENGTH_SHORT).show();
                }else if (mCurPosY-mPosY < 0
                        && (Math.abs(mCurPosY-mPosY) > 855)) {
                    //向上
                    Toast.makeText(context, "向上", Toast.LENGTH_SHORT).show();
                }

                if (mCurPosX-mPosX > 0
                        && (Math.abs(mCurPosX - mPosX) > 25)){
                    //向右
                }else if (mCurPosX-mPosX < 0) {
                    Math.abs(mCurPosX - mPosX);
                }

                break;
        }
        return true;
    }

    /**
     * Travel under 10 px is taken as a tap and dismisses the icon. Otherwise the whole layout
     * bounces vertically from 90% to full height over 600 ms, pivoting on its top-left corner
     * because no pivot is given.
     */
    private void animateBack() {
        if (Math.abs(mCurPosY-mPosY)<10){
            dismissIcon();
        }else {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1,1,0.9f,1);
            scaleAnimation.setDuration(600);
            scaleAnimation.setInterpolator(new BounceInterpolator());
            startAnimation(scaleAnimation);
        }

    }


    //隐藏
    private void dismissIcon() {
        // Grows the icon from half to full size over 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1);
        scaleAnimation.setDuration(600);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        menuIcon.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the animation to end, so the grow is visible first.
                removeView(menuIcon);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
