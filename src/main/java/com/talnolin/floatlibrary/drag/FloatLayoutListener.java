/*
 * Callbacks a floating layout receives when its bounds change or it is detached, with a nested
 * DragCallback for drag, reset and fling events.
 */
package com.talnolin.floatlibrary.drag;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public interface FloatLayoutListener {

  void onLayoutChanged(@NonNull DragCallback dragCallback, @NonNull Rect layoutRect);

  void onDetach();

  interface DragCallback {

    void onDragBegin(float x, float y);

    void onDragMove(float x, float y);

    void onDragEnd(float x, float y);

    void onReset();

    void onFling(float toX, float toY);
  }
}
