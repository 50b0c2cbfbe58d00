package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar filled with a gradient up to progress of maxProgress.
 */
public class GradientProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long maxProgress = 100;
    private long progress;

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float end = getWidth() * (progress / (float) maxProgress);
        if (end > 0) {
            progressPaint.setShader(new LinearGradient(0, 0, Math.max(end, 1), 0,
                    Color.parseColor("#FF8A00"), Color.parseColor("#FF5722"), Shader.TileMode.CLAMP));
            rect.set(0, 0, end, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
