package com.google.android.play.core.missingsplits;

import android.content.Context;
import android.util.Log;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands for Play Core's missing-splits checker (Play Core 1.x isn't served; its classes carry
 * these shrunk names): the context it checks, the runtime, the component switcher and the shared
 * cached answer, with the library's logger under {@code e}.
 */
public final class d {
    public static final Logger e = new Logger("MissingSplitsManagerImpl");

    public final Context a;
    public final Runtime b;
    public final c c;
    public final AtomicReference<Boolean> d;

    public d(Context context, Runtime runtime, c componentSwitcher, AtomicReference<Boolean> cache) {
        this.a = context;
        this.b = runtime;
        this.c = componentSwitcher;
        this.d = cache;
    }

    /** Play Core's logger: formats the message and writes it to the platform log. */
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public int e(String format, Object... args) {
            return Log.e("PlayCore", tag + " : " + String.format(Locale.US, format, args));
        }
    }
}
