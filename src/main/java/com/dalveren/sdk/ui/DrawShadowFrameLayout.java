/*
 * A FrameLayout that paints a drawable from its styled attributes over its children as a
 * horizontal shadow strip. The strip spans the full width and sits between shadowTopOffset and
 * shadowTopOffset plus DimensionHelper.shadowHeight. onSizeChanged and setShadowTopOffset both
 * recompute those bounds, and the constructor reads the drawable from attribute index 0 and the
 * visibility flag from index 1, which defaults to true. shadowAlpha is applied only when the
 * drawable is a NinePatchDrawable.
 */
package com.dalveren.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.dalveren.sdk.Styleable;

public class DrawShadowFrameLayout extends FrameLayout {
    public Drawable shadowDrawable;
    public int shadowTopOffset;
    public boolean shadowVisible;
    public NinePatchDrawable ninePatchShadow;
    public float shadowAlpha = 1f;
    /**
     * Holds the last width from onSizeChanged so that setShadowTopOffset can rebuild the bounds;
     * it stays 0 until the first size change.
     */
    public int layoutWidth;

    static {
        new Property<DrawShadowFrameLayout, Float>(Float.class, "shadowAlpha") {
            @Override public Float get(DrawShadowFrameLayout object) {
                return object.shadowAlpha;
            }

            @Override public void set(DrawShadowFrameLayout object, Float value) {
                object.shadowAlpha = value;
                ViewCompat.postInvalidateOnAnimation(object);
            }
        };
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first, so the shadow is painted on top of them.
        super.draw(canvas);

        if (shadowDrawable != null) {
            if (shadowVisible) {
                if (ninePatchShadow != null) {
                    // shadowAlpha in 0..1 is scaled to a paint alpha in 0..255; 0.5 gives 127.5,
                    // which the int cast truncates to 127.
                    ninePatchShadow.getPaint().setAlpha((int) (shadowAlpha * 0xff));
                }
                shadowDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = w;
        if (shadowDrawable != null) {
            // With shadowTopOffset 10, shadowHeight 8 and w 300, the bounds become (0, 10, 300,
            // 18).
            shadowDrawable.setBounds(0, shadowTopOffset, w, shadowTopOffset + DimensionHelper.shadowHeight);
        }
    }

    public void setShadowTopOffset(int topOffset) {
        shadowTopOffset = topOffset;
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, shadowTopOffset, layoutWidth, shadowTopOffset + DimensionHelper.shadowHeight);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DRAW_SHADOW_FRAME_LAYOUT, 0, 0);
        shadowDrawable = a.getDrawable(0);
        if (shadowDrawable != null) {
            // The callback lets the drawable's own invalidations trigger a redraw of this view.
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        // Assigns shadowVisible here, then marks the view as having nothing of its own to draw
        // when the shadow is hidden or missing. The TypedArray must be recycled only after both
        // reads.
        setWillNotDraw(!(shadowVisible = a.getBoolean(1, true)) || shadowDrawable == null);
        a.recycle();
    }
}
