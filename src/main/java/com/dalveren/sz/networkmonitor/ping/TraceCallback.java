package com.dalveren.sz.networkmonitor.ping;

import java.util.concurrent.CopyOnWriteArrayList;

/** Told once when a trace (ping route or MTR) has finished, with one container per hop. */
public interface TraceCallback {
    void onTraceFinish(boolean success, CopyOnWriteArrayList<BaseTraceContainer> results);
}
