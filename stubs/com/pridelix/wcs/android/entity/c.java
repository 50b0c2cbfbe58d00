package com.pridelix.wcs.android.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the cloud storage SDK's slice cache (an outside SDK, not rebuilt): records
 * by file key; b looks one up, c removes it.
 */
public class c {
    private static final c INSTANCE = new c();
    private final Map<String, b> records = new HashMap<>();

    public static c a() {
        return INSTANCE;
    }

    public synchronized b b(String key) {
        return records.get(key);
    }

    public synchronized void c(b record) {
        if (record != null) {
            records.remove(record.key);
        }
    }
}
