package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots: the current page's dot is filled, and while the pager scrolls it slides
 * towards the next page by positionOffset.
 */
public class PagerIndicator extends View {
    public int itemCount;
    public int currentPosition;
    public float positionOffset;
    public int padding;
    public int radius;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0x66FFFFFF);
        currentPaint.setColor(Color.WHITE);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        requestLayout();
    }

    /** The gap between two dots. */
    public void setPadding(int padding) {
        this.padding = padding;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = itemCount * radius * 2 + Math.max(0, itemCount - 1) * padding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(radius * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = radius * 2 + padding;
        float startX = (getWidth() - (itemCount * radius * 2 + Math.max(0, itemCount - 1) * padding)) / 2f + radius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(startX + i * step, centerY, radius, dotPaint);
        }
        if (itemCount > 0) {
            canvas.drawCircle(startX + (currentPosition + positionOffset) * step, centerY, radius, currentPaint);
        }
    }
}
