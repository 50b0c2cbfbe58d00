package com.ixtefen.android.appkit.tools.helper;

/** Drawing sizes shared by the app's custom views, in pixels for the device's screen density. */
public final class ToolsHelper {

    /** The blur radius of a text's shadow. */
    public static final float shadowRadius = Dimens.dp;

    private ToolsHelper() {
    }
}
