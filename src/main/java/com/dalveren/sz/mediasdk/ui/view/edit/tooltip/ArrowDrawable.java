package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The tooltip's small triangle in the bubble's colour. The direction tells where the tip points:
 * 1 up (arrow above the bubble), 3 down (arrow below it); 0 left and 2 right.
 */
public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int direction;

    public ArrowDrawable(int color, int direction) {
        this.direction = direction;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        path.reset();
        float l = bounds.left, t = bounds.top, r = bounds.right, b = bounds.bottom;
        float cx = (l + r) / 2f, cy = (t + b) / 2f;
        switch (direction) {
            case 0:
                path.moveTo(l, cy); path.lineTo(r, t); path.lineTo(r, b);
                break;
            case 2:
                path.moveTo(r, cy); path.lineTo(l, t); path.lineTo(l, b);
                break;
            case 3:
                path.moveTo(cx, b); path.lineTo(l, t); path.lineTo(r, t);
                break;
            default:
                path.moveTo(cx, t); path.lineTo(l, b); path.lineTo(r, b);
                break;
        }
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
