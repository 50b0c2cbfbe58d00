package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The icon view as layouts name it.
 */
public final class IconImageView_ extends IconImageView {
    public IconImageView_(Context context) {
        super(context);
    }

    public IconImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
