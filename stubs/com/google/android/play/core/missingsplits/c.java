package com.google.android.play.core.missingsplits;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stands for Play Core's component switcher of the missing-splits check (Play Core 1.x isn't
 * served): holds the context and package manager through which the checker reaches the app's
 * components.
 */
public final class c {
    public final Context a;
    public final PackageManager b;

    public c(Context context, PackageManager packageManager) {
        this.a = context;
        this.b = packageManager;
    }
}
