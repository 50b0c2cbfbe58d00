package com.ixtefen.android.appkit.tools;

import android.content.res.Resources;

/** Turns density-independent pixels into the screen's pixels. */
public final class DisplayHelper {

    public static final DisplayHelper INSTANCE = new DisplayHelper();

    public int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
