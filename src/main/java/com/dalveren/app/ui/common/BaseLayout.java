package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame the app's custom containers build on, in code or from a layout.
 */
public class BaseLayout extends FrameLayout {
    public BaseLayout(Context context) {
        super(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
