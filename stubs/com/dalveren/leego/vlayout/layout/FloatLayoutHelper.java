package com.dalveren.leego.vlayout.layout;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the card layout engine's float layout helper (its layout engine is not rebuilt here:
 * the card engine lays its cards out in a plain RecyclerView). It keeps what the home page's
 * floating views set on it: how far the floating views are lifted ({@link #setTransitionY}), and
 * for a dragged floating view the space it keeps clear at the bottom and its position.
 */
public class FloatLayoutHelper {

    /** How far up the floating views are lifted (px, 0 or less). */
    private static int transitionY;

    /** The space at the bottom that a dragged floating view keeps clear of (px). */
    public int bottomRestricted;

    /** The floating view's top (px). */
    public float y;

    public static void setTransitionY(int transitionY) {
        FloatLayoutHelper.transitionY = transitionY;
    }

    /** The touch listener the helper sets on its floating view; it takes no touch here. */
    public static class TouchListener implements View.OnTouchListener {
        public final FloatLayoutHelper floatLayoutHelper;

        public TouchListener(FloatLayoutHelper floatLayoutHelper) {
            this.floatLayoutHelper = floatLayoutHelper;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
