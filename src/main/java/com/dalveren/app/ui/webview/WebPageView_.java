package com.dalveren.app.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web page view as layouts name it.
 */
public final class WebPageView_ extends WebPageView {
    public WebPageView_(Context context) {
        super(context);
    }

    public WebPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
