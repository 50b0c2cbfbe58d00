package com.dalveren.sdk;

import com.dalveren.es.R;

/** Attribute sets that the SDK's views read from their layouts. */
public final class Styleable {
    /** DrawShadowFrameLayout: 0 shadowDrawable, 1 shadowVisible. */
    public static final int[] DRAW_SHADOW_FRAME_LAYOUT = R.styleable.DrawShadowFrameLayout;

    private Styleable() {
    }
}
