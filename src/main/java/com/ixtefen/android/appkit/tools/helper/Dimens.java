package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/** Sizes of list cells, chat bubbles and images, in pixels for the device's screen density. */
public final class Dimens {

    /** Pixels in one density-independent pixel. */
    public static final int dp = Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density));

    public static final int spacingSmall = 4 * dp;
    public static final int spacingMedium = 8 * dp;
    public static final int spacingLarge = 16 * dp;
    public static final int paddingHorizontal = 16 * dp;
    public static final int paddingVertical = 12 * dp;
    public static final int cellMarginHorizontal = 16 * dp;
    public static final int cellMarginVertical = 8 * dp;
    public static final int cellPaddingHorizontal = 12 * dp;
    public static final int bubblePadding = 10 * dp;
    public static final int iconSize = 24 * dp;
    public static final int thumbnailSize = 48 * dp;
    public static final int imageSizeHalf = 36 * dp;
    public static final int edgeSpacing = 4 * dp;
    public static final int itemSpacing = 4 * dp;
    public static final int trailingSpacing = 12 * dp;
    public static final int cornerRadius = 4 * dp;

    private Dimens() {
    }
}
