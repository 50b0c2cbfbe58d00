package com.ixtefen.android.appkit.tools.helper;

/** The screen's base unit of layout: ten density-independent pixels, in pixels. */
public final class ScreenHelper {

    public static final int baseUnit = 10 * Dimens.dp;

    private ScreenHelper() {
    }
}
