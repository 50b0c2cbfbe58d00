package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that can show its value above the thumb, as a percentage of its maximum.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showPercent;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showPercent || getMax() <= 0) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + available * getProgress() / (float) getMax();
        canvas.drawText(Math.round(getProgress() * 100f / getMax()) + "", x, textPaint.getTextSize(), textPaint);
    }
}
