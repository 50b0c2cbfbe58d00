package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/** The app kit's standard sizes, in pixels for the device's screen density. */
public final class DimensionHelper {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int gapSize = dp(4);
    public static final int shadowHeight = dp(6);
    public static final int spacing = dp(8);
    public static final int innerPadding = dp(12);
    public static final int baseSize = dp(16);
    public static final int marginSize = dp(16);
    public static final int dialogPadding = dp(24);
    /** Drop-down menus: a row's start padding, half its height, half its icon's side, and how far the menu sits below its anchor. */
    public static final int itemPaddingStart = dp(16);
    public static final int itemHalfHeight = dp(24);
    public static final int iconHalfSize = dp(12);
    public static final int dropDownOffset = dp(8);
    /** Chat quotes: the quoted image's side and the quote box's corner radius. */
    public static final int THUMBNAIL_SIZE = dp(36);
    public static final int CORNER_RADIUS = dp(6);
    /** Gap between the columns of a date picker. */
    public static final int PICKER_MARGIN = dp(8);
    /** Padding of a dialog's custom content. */
    public static final int PADDING_HORIZONTAL = dp(24);
    public static final int PADDING_VERTICAL = dp(16);
    /** Side of the animated loader a React page shows while it loads. */
    public static final int LOADING_SIZE = dp(48);

    private DimensionHelper() {
    }

    private static int dp(int value) {
        return (int) (value * DENSITY + 0.5f);
    }
}
