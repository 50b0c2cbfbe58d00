package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0-100), the percentage written in the middle.
 */
public class SSZMediaRingProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public SSZMediaRingProgressView(Context context) {
        this(context, null);
    }

    public SSZMediaRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ringPaint.setColor(Color.parseColor("#4DFFFFFF"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
        textPaint.setTextSize(size / 4f);
        canvas.drawText(progress + "%", size / 2f, size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
