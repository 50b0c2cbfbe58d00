/*
 * Touch listener that feeds every event to the sticker gesture handler and, for events with two or
 * more pointers, also to the current delete-touch handler. That forward happens only when the
 * manager has a touch handler, touch is enabled on its current listener or no listener exists, and
 * the active view is non-null and visible.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.common.StickerGestureHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteTouchHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

public class MultiTouchDispatcher implements View.OnTouchListener {
    public final StickerGestureHandler gestureDetector ;
    public final StickerManager manager;

    public MultiTouchDispatcher(StickerGestureHandler gestureDetector, StickerManager manager) {
        this.gestureDetector = gestureDetector;
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs first for every event, whatever the checks below decide, so the gesture handler
        // sees the whole event stream.
        gestureDetector.onTouchEvent(view, motionEvent);
        int counter = motionEvent.getPointerCount();
        DeleteTouchHandler touchHandler = manager.getTouchHandler();

        if (touchHandler != null) {
            MultiTouchListener listener = manager.controller.getCurrentTouchListener();
            boolean currentEnableTouch = listener != null ? listener.touchEnabled : true;

            if (currentEnableTouch && manager.getActiveView() != null && manager.getActiveView().getVisibility() == View.VISIBLE) {
                if (counter >= 2) {
                    touchHandler.handleTouch(manager.getActiveView(), motionEvent, true);
                }
            }
        }
        // Returns true on every path, so the view consumes the gesture and keeps receiving its
        // later events.
        return true;
    }
}
