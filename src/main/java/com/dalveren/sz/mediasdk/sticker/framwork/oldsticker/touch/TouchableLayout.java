package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that holds the stickers. When a pinch happens with no sticker in view it is marked
 * out of range and lets its children draw outside its bounds, so a sticker pushed past the edge
 * stays visible while it is brought back.
 */
public class TouchableLayout extends FrameLayout {
    public boolean outOfRange;

    public TouchableLayout(Context context) {
        super(context);
    }

    public TouchableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutOfRange(boolean outOfRange) {
        this.outOfRange = outOfRange;
        setClipChildren(!outOfRange);
        invalidate();
    }
}
