package com.dalveren.sz.mediasdk.ui.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The camera's recording speed choices (0.3x to 3x) in a row; the chosen one is highlighted and
 * handed to the listener.
 */
public class SpeedPanel extends LinearLayout {
    public static final float[] SPEEDS = {0.3f, 0.5f, 1.0f, 2.0f, 3.0f};
    private static final String[] LABELS = {"0.3x", "0.5x", "1x", "2x", "3x"};

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(float speed);
    }

    private final TextView[] items = new TextView[SPEEDS.length];
    private int selectedIndex = 2;
    private OnSpeedSelectedListener listener;

    public SpeedPanel(Context context) {
        this(context, null);
    }

    public SpeedPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < SPEEDS.length; i++) {
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            final int index = i;
            item.setOnClickListener(v -> select(index, true));
            items[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(selectedIndex, false);
    }

    public void setOnSpeedSelectedListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
    }

    public float getSelectedSpeed() {
        return SPEEDS[selectedIndex];
    }

    /** Shows speed as chosen (the nearest choice), without telling the listener. */
    public void setSelectedSpeed(float speed) {
        int nearest = 0;
        for (int i = 1; i < SPEEDS.length; i++) {
            if (Math.abs(SPEEDS[i] - speed) < Math.abs(SPEEDS[nearest] - speed)) {
                nearest = i;
            }
        }
        select(nearest, false);
    }

    private void select(int index, boolean notify) {
        selectedIndex = index;
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(i == index ? Color.BLACK : Color.WHITE);
            items[i].setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
        }
        if (notify && listener != null) {
            listener.onSpeedSelected(SPEEDS[index]);
        }
    }
}
