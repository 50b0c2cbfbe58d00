package com.dalveren.sz.mediasdk.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A pager that pages horizontally or vertically (orientation 1), can be kept from paging by
 * touch, and scrolls between pages in a set time. It tells its DirectionListener which way a
 * swipe went.
 */
public class DirectionalViewPager extends ViewPager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Told of the direction of each swipe: 1 forward (to a higher page), -1 back. */
    public interface DirectionListener {
        default void onSwipeDirection(int direction) {
        }
    }

    private int orientation = HORIZONTAL;
    private boolean canScroll = true;
    private DirectionListener directionListener;
    private float downPosition;

    public DirectionalViewPager(@NonNull Context context) {
        super(context);
    }

    public DirectionalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setPageTransformer(false, new VerticalTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(false, null);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setiDirecViewPagerCall(DirectionListener listener) {
        this.directionListener = listener;
    }

    /** How long a page change scrolls (ms). */
    public void setAnimationDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroll time
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    private void trackDirection(MotionEvent ev) {
        float pos = orientation == VERTICAL ? ev.getY() : ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPosition = pos;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && directionListener != null && pos != downPosition) {
            directionListener.onSwipeDirection(pos < downPosition ? 1 : -1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        if (orientation != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        trackDirection(ev);
        return super.onTouchEvent(orientation == VERTICAL ? swapXY(ev) : ev);
    }

    /** Lays the pages out top to bottom instead of side by side. */
    private static final class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
