package com.ixtefen.android.appkit.tools;

import android.content.res.Resources;

/** Turns the screen's pixels into density-independent pixels. */
public final class DensityHelper {

    public static final DensityHelper INSTANCE = new DensityHelper();

    public int toDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
