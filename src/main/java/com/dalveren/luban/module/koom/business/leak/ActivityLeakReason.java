package com.dalveren.luban.module.koom.business.leak;

/**
 * Stateless singleton LeakReason whose reason() always returns the fixed text ACTIVITY_LEAK.
 */
public final class ActivityLeakReason implements LeakReason {
    public static final ActivityLeakReason INSTANCE = new ActivityLeakReason();

    @Override
    public String reason() {
        return "ACTIVITY_LEAK";
    }
}
