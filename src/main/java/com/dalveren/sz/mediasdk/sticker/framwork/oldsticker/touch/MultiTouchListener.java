package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.common.StickerGestureHandler;
import com.dalveren.sz.mediasdk.ui.view.edit.multitouch.Vector2D;

/**
 * Moves, scales and rotates one sticker view with the fingers: one finger drags it (over the
 * delete area it can be dropped to delete), two fingers pinch and turn it. Each change is handed to
 * shapeChangeListener as the view's centre in its container, its scale and its angle. Subclasses
 * keep who is touching and show the layer's move / edit states.
 */
public abstract class MultiTouchListener implements View.OnTouchListener {

    /** The sticker's new place: centre (container pixels), scale and angle (degrees). */
    public interface OnShapeChangedListener {
        void onViewShapeChanged(float centerX, float centerY, float scale, float angle);
    }

    /** Told about the sticker's touches. */
    public interface TouchCallback {
    }

    public final View centerView;
    public final View containView;
    public final boolean enableRotate;
    public final DeleteTouchHandler deleteTouchHandler;
    public View targetView;
    public View activeView;
    public boolean touchEnabled = true;
    public boolean multiInstance;
    public boolean deletable = true;
    public boolean editable = true;
    public boolean available = true;
    public float minScale = 0.3f;
    public float maxScale = 3.0f;
    public float defaultScale = 1.0f;
    public TouchCallback touchCallback;
    public OnShapeChangedListener shapeChangeListener;

    private final StickerGestureHandler gestureHandler;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public MultiTouchListener(View deleteView, View centerView, View containView, boolean enableRotate) {
        this.centerView = centerView;
        this.containView = containView;
        this.enableRotate = enableRotate;
        this.deleteTouchHandler = deleteView != null ? new DeleteTouchHandler(deleteView) : null;
        this.gestureHandler = new StickerGestureHandler(new PinchListener());
    }

    /** The largest height the sticker may take, as a fraction of the container. */
    public abstract float getMaxHeight();

    public abstract boolean isStickerTouching(String stickerId);

    public abstract void setTouching(String stickerId, boolean touching);

    /** Shows whether the sticker is being moved, and whether it is being edited. */
    public abstract void applyDisplayFlags(boolean moving, boolean editing);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!touchEnabled || !available) {
            return false;
        }
        activeView = view;
        String id = String.valueOf(view.getId());
        gestureHandler.onTouchEvent(view, event);
        if (deleteTouchHandler != null && deletable) {
            deleteTouchHandler.handleTouch(view, event, event.getPointerCount() == 1);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isStickerTouching(id) && !multiInstance) {
                    break;
                }
                setTouching(id, true);
                lastX = event.getRawX();
                lastY = event.getRawY();
                activePointerId = event.getPointerId(0);
                view.bringToFront();
                applyDisplayFlags(true, false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && event.getPointerId(0) == activePointerId
                        && !gestureHandler.isInProgress()) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                    notifyShape(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                setTouching(id, false);
                applyDisplayFlags(false, editable);
                notifyShape(view);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A pinch made on the layer outside the sticker: scales the active sticker by scaleFactor and
     * turns it by angle. Returns whether it was applied.
     */
    public boolean outRangeMove(float scaleFactor, float angle) {
        View view = activeView != null ? activeView : targetView;
        if (view == null || !touchEnabled || !available) {
            return false;
        }
        applyScaleAndRotation(view, scaleFactor, angle);
        return true;
    }

    private void applyScaleAndRotation(View view, float scaleFactor, float angle) {
        float scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleFactor));
        if (view.getHeight() > 0 && containView != null && containView.getHeight() > 0 && getMaxHeight() > 0) {
            float maxByHeight = getMaxHeight() * containView.getHeight() / view.getHeight();
            scale = Math.min(scale, Math.max(minScale, maxByHeight));
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (enableRotate) {
            view.setRotation(adjustAngle(view.getRotation() + angle));
        }
        notifyShape(view);
    }

    private static float adjustAngle(float degrees) {
        if (degrees > 180f) {
            degrees -= 360f;
        } else if (degrees < -180f) {
            degrees += 360f;
        }
        return degrees;
    }

    private void notifyShape(View view) {
        if (shapeChangeListener == null) {
            return;
        }
        float centerX = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
        float centerY = view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
        shapeChangeListener.onViewShapeChanged(centerX, centerY, view.getScaleX(), view.getRotation());
    }

    /** The sticker's own two-finger pinch. */
    private final class PinchListener extends StickerGestureHandler.ScaleListener {
        private final Vector2D lastSpan = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, StickerGestureHandler detector) {
            lastSpan.set(detector.currentSpanVector);
            return true;
        }

        @Override
        public boolean onScale(View view, StickerGestureHandler detector) {
            float angle = Vector2D.getAngle(lastSpan, detector.currentSpanVector);
            applyScaleAndRotation(view, detector.getScaleFactor(), angle);
            lastSpan.set(detector.currentSpanVector);
            return true;
        }
    }
}
