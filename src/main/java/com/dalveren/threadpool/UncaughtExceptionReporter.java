/*
 * Shared uncaught-exception handler given to every NamedThreadFactory thread; it forwards the
 * thread and throwable to an optional listener set on the singleton.
 */
package com.dalveren.threadpool;

public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    public static final String TAG = UncaughtExceptionReporter.class.getSimpleName();

    public static final class ReporterHolder {
        public static final UncaughtExceptionReporter INSTANCE = new UncaughtExceptionReporter();
    }

    /**
     * Null until a caller assigns one; with no listener the exception is dropped.
     */
    public UncaughtListener listener;

    public UncaughtExceptionReporter() {
    }

    public interface UncaughtListener {
        void onUncaught(Thread t, Throwable e);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (listener != null) {
            listener.onUncaught(t, e);
        }
        e.toString();
    }
}
