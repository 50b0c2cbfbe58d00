/*
 * Draws one rectangle per range, with each range's start and end given as fractions of the width.
 * ranges and paints are parallel lists matched by index. addRange appends a default paint only
 * when no paint waits for the new range, so a setColor call made earlier colours that range
 * instead.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

public class MediaTrimHighlightView extends View {

    public static final String TAG = MediaTrimHighlightView.class.getSimpleName();

    public final List<RangePair<Float, Float>> ranges = new ArrayList<>();
    public final List<Paint> paints = new ArrayList<>();

    public MediaTrimHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void addRange(RangePair<Float, Float> range) {
        ranges.add(range);
        if(paints.size() < ranges.size()) {
            setColor(R.color.media_sdk_pick_main_color_55);
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        for(int i = 0; i < ranges.size() ; i++) {
            // Fractions scale by the current width and are truncated: on a 400 px view, 0.25 to
            // 0.5 fills x 100 to 200 at full height.
            int left = (int)(viewWidth*ranges.get(i).start);
            int right = (int)(viewWidth*ranges.get(i).end);
            canvas.drawRect(left, 0, right, viewHeight, paints.get(i));
        }
    }

    /**
     * Takes a color resource id, not a color value; each call queues one paint for the next range
     * that lacks one.
     */
    public void setColor(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(),color));
        paints.add(paint);
        postInvalidate();
    }

    /**
     * Accepts strings Color.parseColor reads, such as "#RRGGBB"; an unreadable one throws before a
     * paint is added.
     */
    public void setColor(String hex) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(hex));
        paints.add(paint);
        postInvalidate();
    }

    public static class RangePair<L, R> {
        public L start;
        public R end;

        public RangePair(L start, R end) {
            this.start = start;
            this.end = end;
        }
    }
}
