package com.dalveren.ubt;

import android.os.Bundle;

import java.util.Map;

/**
 * Ubt Sdk Tracker Interface
 */
public interface UbtTracker {
    /**
     * user behavior tracking interface
     */
    void trackEvent(String page_id, String page_section, String object_id, String operation, Map<String, Object> data);

    /**
     * Bundle-based counterpart to trackEvent.
     */
    void trackBundle(Bundle data);
}
