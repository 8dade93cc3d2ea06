/*
 * Receives each new top-left point during a position animation.
 */
package com.talnolin.floatlibrary.drag;

import android.graphics.Point;

import androidx.annotation.NonNull;

public interface PositionListener {

  void onPositionChanged(@NonNull Point point);
}
