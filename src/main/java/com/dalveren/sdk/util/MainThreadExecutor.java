package com.dalveren.sdk.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, after whatever it is running now. */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
