package com.dalveren.arch.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Where the network layer reports a caught exception, with where it came from. The app may set
 * onCrash to its crash reporter; until then the exception is printed.
 */
public final class CrashReporter {
    public static Function2<Throwable, String, Unit> onCrash = new Function2<Throwable, String, Unit>() {
        @Override
        public Unit invoke(Throwable throwable, String source) {
            System.err.println(source + ": " + throwable);
            throwable.printStackTrace();
            return Unit.INSTANCE;
        }
    };

    private CrashReporter() {
    }
}
