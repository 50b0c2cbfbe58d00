package com.dalveren.sz.ssztracking;

import android.content.Context;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.sztrackingkit.entity.Event;

import java.util.ArrayDeque;

/**
 * Stand-in for the media tracking uploader: events are kept in a bounded queue and handed, in
 * order, to the app's tracker module (SDK registry) once one is registered; without one they wait,
 * the oldest dropped past {@link #MAX_PENDING}.
 */
public final class SszTracking {
    public static final int MAX_PENDING = 200;
    static final ArrayDeque<Event> PENDING = new ArrayDeque<>();
    public static volatile Context appContext;

    private SszTracking() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void report(Event event) {
        if (event == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.addLast(event);
            while (PENDING.size() > MAX_PENDING) {
                PENDING.removeFirst();
            }
        }
        flush();
    }

    /** Hands the waiting events to the tracker module, if there is one. */
    public static void flush() {
        SdkModules modules = SdkHelper.moduleRegistry;
        if (modules == null || modules.trackerModule == null) {
            return;
        }
        while (true) {
            Event next;
            synchronized (PENDING) {
                next = PENDING.pollFirst();
            }
            if (next == null) {
                return;
            }
            modules.trackerModule.logEvent(next);
        }
    }

}
