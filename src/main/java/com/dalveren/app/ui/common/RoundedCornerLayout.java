package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to a rounded rectangle; the radius is given in dp.
 */
public class RoundedCornerLayout extends FrameLayout {
    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr, int cornerRadiusDp) {
        super(context, attrs, defStyleAttr);
        cornerRadius = cornerRadiusDp * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /** Sets the corner radius in pixels. */
    public void setCornerRadius(int radiusPx) {
        cornerRadius = radiusPx;
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
