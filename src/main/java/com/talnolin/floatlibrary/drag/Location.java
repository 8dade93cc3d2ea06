package com.talnolin.floatlibrary.drag;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Where a floating view goes: the end rect for a move that starts at startRect.
 */
public interface Location {

  @NonNull
  Rect getEndRect(@NonNull Rect startRect);
}
