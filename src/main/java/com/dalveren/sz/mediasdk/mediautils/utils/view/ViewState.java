package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.os.SystemClock;

/**
 * Shared UI state of the SDK's pages: whether the media page may be opened (one at a time), and a
 * guard against double taps on the page's buttons.
 */
public final class ViewState {

    /** Cleared while the media page is open; set again when it closes. */
    public static volatile boolean canOpenPage = true;

    private static final long CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    private ViewState() {
    }

    /** False for a tap that follows the last accepted one within half a second. */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
