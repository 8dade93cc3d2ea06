/*
 * Animates a rectangle's top-left corner from a start position to an end position, reporting each
 * intermediate point to a PositionListener. moveTo copies the start rectangle, asks the Location
 * for the end rectangle, starts a ValueAnimator running from 0 to 1, and returns the end point at
 * once, before the animation finishes. On each frame, the update listener interpolates left and
 * top between the stored rectangles. When the animator ends, the optional end listener is
 * notified.
 */
package com.talnolin.floatlibrary.drag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PositionAnimator {
  /**
   * Set by moveTo and read on every frame by updateListener; each moveTo replaces them before the
   * previous animator is cancelled.
   */
  private Rect startRect;
  private Rect endRect;
  private ValueAnimator animator;
  private DisplayMetrics displayMetrics;
  private PositionListener positionListener;
  private OnAnimationEndListener endListener;

  private ValueAnimator.AnimatorUpdateListener updateListener =
      new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          // Integer truncation of the interpolated offset: moving from left 0 to 100, fraction
          // 0.25 gives 25.
          int left =
              startRect.left + (int) ((endRect.left - startRect.left) * animation.getAnimatedFraction());
          int top =
              startRect.top + (int) ((endRect.top - startRect.top) * animation.getAnimatedFraction());
          positionListener.onPositionChanged(new Point(left, top));
        }
      };

  private Animator.AnimatorListener animatorListener =
      new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // A null end listener is allowed and simply skipped.
          if (endListener != null) {
            endListener.onEnd();
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      };

  public PositionAnimator(
      @NonNull DisplayMetrics displayMetrics,
      @NonNull PositionListener positionListener,
      @Nullable OnAnimationEndListener endListener) {
    this.displayMetrics = displayMetrics;
    this.positionListener = positionListener;
    this.endListener = endListener;
  }

  private void animate(
      @NonNull Rect startRect, @NonNull Rect endRect, @NonNull Interpolator interpolator) {
    // Example: a 300 px move on a density 2.0 screen is 150 dp, giving 350 ms.
    int duration = duration(distance(startRect.left, startRect.top, endRect.left, endRect.top));

    // Only one animator runs at a time; a move started mid-flight stops the old one first.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }

    animator = new ValueAnimator();
    // Animates a 0 to 1 fraction; updateListener computes positions from it rather than animating
    // coordinates directly.
    animator.setFloatValues(0, 1);
    animator.setInterpolator(interpolator);
    animator.setDuration(duration);
    animator.addUpdateListener(updateListener);
    animator.addListener(animatorListener);
    animator.start();
  }

  private double distance(float x1, float y1, float x2, float y2) {
    return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
  }

  // Duration grows with the distance in dp, plus a fixed 200 ms
  private int duration(double distance) {
    return (int) (distance / displayMetrics.density / 1000 * 1000) + 200;
  }

  public Point moveTo(@NonNull Location location, @NonNull Rect startRect, @NonNull Interpolator interpolator) {
    this.startRect = new Rect(startRect);
    endRect = location.getEndRect(startRect);
    animate(startRect, endRect, interpolator);
    // Returned immediately, so callers get the final position while the animation is only
    // starting.
    return new Point(endRect.left, endRect.top);
  }

  public interface OnAnimationEndListener {
    void onEnd();
  }
}
