/*
 * Layout for an on-screen item the user drags inside its parent, kept within the parent size
 * stored in its BaseItemInfo. dispatchTouchEvent stops the parent from intercepting, and
 * onTouchEvent feeds a gesture detector unless touch is disabled; onDown records where the finger
 * landed and onScroll moves the view from that. setInfo must be called before a drag, because
 * onScroll reads the parent size from info.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import java.util.UUID;

public class EditableItemView extends RelativeLayout {
    /**
     * Random per instance and separate from the info's tag.
     */
    public String viewId = UUID.randomUUID().toString();

    public GestureDetectorCompat gestureDetector;
    public BaseItemInfo info;
    public boolean touchDisabled;

    public float downX;
    public float downY;
    /**
     * Screen position of the parent's origin, so raw coordinates can be turned into parent
     * coordinates.
     */
    public float offsetX;
    public float offsetY;

    public ItemGestureListener gestureListener;

    public EditableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent event) {
                downX = event.getX();
                downY = event.getY();
                offsetX = event.getRawX() - event.getX() - getX();
                offsetY = event.getRawY() - event.getY() - getY();
                // Returning true claims the gesture so later scroll and tap events reach this
                // listener.
                return true;
            }

            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // New left edge in parent coordinates: the finger's raw X minus the grab point and
                // the parent's screen offset.
                float x = e2.getRawX() - downX - offsetX;
                float y = e2.getRawY() - downY - offsetY;

                float parentWidth = info.getParentWidth();
                float parentHeight = info.getParentHeight();

                // Bounds keep the whole view inside the parent, e.g. parent width 1000 and view
                // width 200 clamp x to 0..800, so a computed 900 becomes 800.
                float maxX = parentWidth - getMeasuredWidth();
                float maxY = parentHeight - getMeasuredHeight();

                // If the view is wider than the parent, maxX is negative and any non-negative x
                // ends up at maxX.
                if (x < 0) {
                    x = 0;
                } else if (x > maxX) {
                    x = maxX;
                }

                if (y < 0) {
                    y = 0;
                } else if (y > maxY) {
                    y = maxY;
                }

                setX(x);
                setY(y);
                getX();
                getMeasuredWidth();
                getY();
                getMeasuredHeight();
                getGestureListener();
                getViewTag();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getX();
                getMeasuredWidth();
                getY();
                getMeasuredHeight();
                getGestureListener();
                getViewTag();
                return true;
            }
        };
        this.gestureDetector = new GestureDetectorCompat(context, simpleOnGestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // Asked on every event so a scrolling parent does not take over the drag; the view must be
        // attached, since getParent is used directly.
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled touch falls back to RelativeLayout handling, so no drag happens.
        if (touchDisabled || gestureDetector == null) {
            return super.onTouchEvent(event);
        }

        return gestureDetector.onTouchEvent(event);
    }

    public void setSelfCreated(boolean selfCreated) {
    }

    public String getViewTag() {
        return this.info == null ? null : this.info.getTag();
    }

    public void setGestureListener(ItemGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public ItemGestureListener getGestureListener() {
        // Never returns null: without a listener it hands back a new empty one.
        return this.gestureListener == null ? new ItemGestureListener() {
        } : this.gestureListener;
    }

    public void setInfo(BaseItemInfo info) {
        this.info = info;
    }

    public void setmTouchDisable(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    public String getViewId() {
        return this.viewId;
    }

    public BaseItemInfo getmInfo() {
        return this.info;
    }

    public interface ItemGestureListener {
    }
}
