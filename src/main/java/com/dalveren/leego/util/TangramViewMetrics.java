package com.dalveren.leego.util;

import android.content.res.Resources;

/**
 * The screen's measures the cells size themselves by.
 */
public final class TangramViewMetrics {
    private TangramViewMetrics() {
    }

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
