package com.ixtefen.android.appkit.tools.helper;

/** Sizes of tab indicators, chat cards and bubbles, in pixels for the device's screen density. */
public final class DimenHelper {

    public static final int spacing = 8 * Dimens.dp;
    public static final int cardMargin = 12 * Dimens.dp;
    public static final int bubbleMargin = 8 * Dimens.dp;
    public static final int INDICATOR_HEIGHT = 2 * Dimens.dp;

    private DimenHelper() {
    }
}
