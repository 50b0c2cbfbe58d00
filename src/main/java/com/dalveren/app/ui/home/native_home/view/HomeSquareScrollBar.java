/*
 * Draws a horizontal scroll indicator for a RecyclerView. The scrollListener field, once added to
 * a list, copies the list's horizontal range, offset and extent on each scroll and requests a
 * redraw. onDraw then paints a rounded grey track over the whole view and a thumb in the primary
 * color. The thumb's width is the view width scaled by extent / range, and its right edge sits at
 * (offset + extent) / range of the width.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.es.R;

public class HomeSquareScrollBar extends View {
    public final Paint trackPaint = new Paint();
    public final Paint thumbPaint = new Paint();
    /**
     * These three values are set only by scrollListener and hold the RecyclerView's horizontal
     * scroll metrics in its own units; only their ratios are used.
     */
    public int scrollRange;
    public int scrollOffset;
    public int scrollExtent;
    public int cornerRadius = 0;
    public RectF trackRect = new RectF();
    public RectF thumbRect = new RectF();

    public HomeSquareScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 设置轨道颜色
        trackPaint.setColor(Color.argb(137, 207, 207, 207));
        // 设置滑块颜色
        thumbPaint.setColor(getResources().getColor(R.color.primary));
        // The corner radius is 3 dp in pixels and is used for both the track and the thumb.
        cornerRadius = AppUtil.dipToPx(3, getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 设置轨道形状并绘制
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // Example: range 1000, offset 200, extent 400 and a view 300 px wide give progress 0.6 and
        // a thumb 300 / 2.5 = 120 px wide.
        float progress = (scrollOffset + scrollExtent) / (float) scrollRange;
        // 计算滑块的宽度
        float thumbWidth = getWidth() / (scrollRange / (float) scrollExtent);

        // The thumb's right edge is at progress × width and its left edge is that minus the thumb
        // width. In the example it spans 60 to 180 px, and at offset 0 it starts at 0.
        float scrollStart = progress * getWidth() - thumbWidth;
        float scrollEnd = progress * getWidth();
        thumbRect.set(scrollStart, 0, scrollEnd, getHeight());
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
    }

    /**
     * Changes only the thumb color; invalidate makes the new color appear on the next draw.
     */
    public void setColor(int color) {
        this.thumbPaint.setColor(color);
        invalidate();
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only horizontal metrics are read, so the bar follows horizontal scrolling only.
            scrollRange = recyclerView.computeHorizontalScrollRange();
            scrollOffset = recyclerView.computeHorizontalScrollOffset();
            scrollExtent = recyclerView.computeHorizontalScrollExtent();

            invalidate();
        }
    };
}
