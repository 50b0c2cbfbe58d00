package com.dalveren.sz.mediasdk.cover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The frame laid over the cover screen's thumbnail strip: one thumbnail wide, it is dragged along
 * the strip, and each move tells the listener how far along (0 to 1) the frame now is.
 */
public class OverlayThumbnailPreviewView extends View {

    /** Hears the frame's place along the strip as a fraction, 0 at the start and 1 at the end. */
    public interface a {
        void a(float movePercent);
    }

    public int thumbnailWidth;
    public int thumbnailHeight;
    public int thumbnailCount;
    public float dragPercentage;
    public a dragListener;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayThumbnailPreviewView(Context context) {
        this(context, null);
    }

    public OverlayThumbnailPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
        requestLayout();
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
        requestLayout();
    }

    public void setThumbnailCount(int thumbnailCount) {
        this.thumbnailCount = thumbnailCount;
        requestLayout();
    }

    /** Where the frame starts, as a fraction of the strip. */
    public void setDefaultDragPercentage(float percentage) {
        this.dragPercentage = Math.max(0f, Math.min(percentage, 1f));
        invalidate();
    }

    public void setOnDragListener(a listener) {
        this.dragListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(thumbnailWidth * thumbnailCount, widthMeasureSpec),
                resolveSize(thumbnailHeight, heightMeasureSpec));
    }

    /** The distance the frame's left edge can travel. */
    private float trackLength() {
        return Math.max(0, getWidth() - thumbnailWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLength() * dragPercentage;
        float inset = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(left + inset, inset, left + thumbnailWidth - inset, getHeight() - inset, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                float length = trackLength();
                // The frame is centred under the finger.
                float percentage = length > 0 ? (event.getX() - thumbnailWidth / 2f) / length : 0f;
                dragPercentage = Math.max(0f, Math.min(percentage, 1f));
                invalidate();
                if (dragListener != null) {
                    dragListener.a(dragPercentage);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
