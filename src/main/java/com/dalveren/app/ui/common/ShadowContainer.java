package com.dalveren.app.ui.common;

import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The shadows a bar casts on its top and bottom edges. A screen whose own rows below the bar draw
 * a shadow (tabs) turns the bar's off.
 */
public class ShadowContainer {
    private final View view;

    public ShadowContainer(View view) {
        this.view = view;
    }

    /**
     * The bar's elevation casts one shadow around both edges, so it shows while either is asked
     * for and is gone when neither is.
     */
    public void setShadows(boolean top, boolean bottom) {
        view.setOutlineProvider(top || bottom ? ViewOutlineProvider.BACKGROUND : null);
    }
}
