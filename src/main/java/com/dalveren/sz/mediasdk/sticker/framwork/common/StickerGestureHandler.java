package com.dalveren.sz.mediasdk.sticker.framwork.common;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.Vector2D;

/**
 * A two-finger gesture detector for the sticker layer: tracks the vector between the first two
 * pointers (currentSpanVector) and tells the listener when a pinch begins, each step (with the span
 * ratio since the last accepted step, getScaleFactor) and when it ends.
 */
public class StickerGestureHandler {

    /** Receives the pinch; onScale returns whether the step was used (the span is then rebased). */
    public abstract static class ScaleListener {
        public boolean onScale(View view, StickerGestureHandler detector) {
            return false;
        }

        public boolean onScaleBegin(View view, StickerGestureHandler detector) {
            return true;
        }

        public void onScaleEnd(View view, StickerGestureHandler detector) {
        }
    }

    public final ScaleListener listener;
    public final Vector2D currentSpanVector = new Vector2D();
    private float previousSpan;
    private float currentSpan;
    private boolean inProgress;

    public StickerGestureHandler(ScaleListener listener) {
        this.listener = listener;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /** The span now over the span at the last accepted step (1 when unknown). */
    public float getScaleFactor() {
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            end(view);
            return true;
        }
        if (event.getPointerCount() < 2) {
            return true;
        }
        currentSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        currentSpan = currentSpanVector.length();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress) {
                    previousSpan = currentSpan;
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && listener.onScale(view, this)) {
                    previousSpan = currentSpan;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                end(view);
                break;
            default:
                break;
        }
        return true;
    }

    private void end(View view) {
        if (inProgress) {
            inProgress = false;
            listener.onScaleEnd(view, this);
        }
    }
}
