package com.dalveren.app.ui.image.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of dots under the media browser's pages: one dot per page, the dot of the page shown
 * white and larger, the others grey.
 */
public class PageIndicatorView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;
    private static final float SELECTED_SCALE = 1.4f;

    private int selectedPosition = -1;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page; none is selected until setSelectedPosition. */
    public void setIndicators(int count) {
        removeAllViews();
        selectedPosition = -1;
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(6 * density);
        int margin = Math.round(3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(UNSELECTED_COLOR);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Marks the dot of the page at position; animate eases the change in. */
    public void setSelectedPosition(int position, boolean animate) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < getChildCount() && selectedPosition != position) {
            mark(getChildAt(selectedPosition), false, animate);
        }
        mark(getChildAt(position), true, animate);
        selectedPosition = position;
    }

    private void mark(View dot, boolean selected, boolean animate) {
        ((GradientDrawable) dot.getBackground()).setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        float scale = selected ? SELECTED_SCALE : 1f;
        if (animate) {
            dot.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        } else {
            dot.animate().cancel();
            dot.setScaleX(scale);
            dot.setScaleY(scale);
        }
    }
}
