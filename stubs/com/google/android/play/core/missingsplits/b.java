package com.google.android.play.core.missingsplits;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands for Play Core's missing-splits holder (Play Core 1.x isn't served; its classes carry these
 * shrunk names): the process-wide answer to "are required splits missing?", shared by every
 * checker so the install is looked at once per process.
 */
public final class b {
    public static final AtomicReference<Boolean> a = new AtomicReference<>(null);

    private b() {
    }
}
