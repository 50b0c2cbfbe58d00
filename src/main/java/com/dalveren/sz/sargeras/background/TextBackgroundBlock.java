package com.dalveren.sz.sargeras.background;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of consecutive text lines that share a rounded background: the line rects, their
 * width-adjusted copies, the per-line outline paths, and pools to reuse them.
 */
public class TextBackgroundBlock {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<RectF> rects = new ArrayList<>();
    public final List<RectF> adjustedRects = new ArrayList<>();
    public final List<Path> paths = new ArrayList<>();
    public final Pools.Pool<RectF> rectPool = new Pools.SimplePool<>(10);
    public final Pools.Pool<Path> pathPool = new Pools.SimplePool<>(10);
    public float cornerRadius = 12f;

    public TextBackgroundBlock() {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Whether the left (or right) edges of a and b lie more than minGap pixels apart but closer
     * than maxRadii corner radii.
     */
    public boolean isNear(RectF a, RectF b, boolean left, int maxRadii, int minGap) {
        float diff = Math.abs(left ? a.left - b.left : a.right - b.right);
        return diff > minGap && diff < maxRadii * cornerRadius;
    }

    /**
     * Continues the outline around one corner at (cornerX, cornerY) to (endX, endY): type 5 is a
     * straight join with the neighbouring line; an outer corner (outer true) is rounded; an inner
     * corner runs square into the neighbour's outline.
     */
    public void drawCorner(Path path, int type, float cornerX, float cornerY, float endX, float endY, boolean outer) {
        if (type != 5 && outer) {
            path.quadTo(cornerX, cornerY, endX, endY);
        } else {
            path.lineTo(cornerX, cornerY);
            path.lineTo(endX, endY);
        }
    }
}
