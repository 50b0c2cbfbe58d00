package com.dalveren.sz.mediasdk.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within 500 ms of the last one it passed on, so a
 * double tap does not run an action twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
