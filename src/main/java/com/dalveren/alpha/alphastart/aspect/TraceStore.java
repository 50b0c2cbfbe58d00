/*
 * Concurrent map from trace name to its TraceEntry, shared through StartupTracer.store.
 */
package com.dalveren.alpha.alphastart.aspect;

import java.util.concurrent.ConcurrentHashMap;

public class TraceStore {

    public ConcurrentHashMap<String, TraceEntry> entries = new ConcurrentHashMap<>();
    public long count = 0L;
}
