package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for Firebase Performance's trace (the registry serves no Performance build): it keeps the
 * metrics put on it; nothing is sent.
 */
public class Trace {
    private final Map<String, Long> metrics = new HashMap<>();

    public void putMetric(String name, long value) {
        metrics.put(name, value);
    }
}
