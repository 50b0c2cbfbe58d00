/*
 * Analytics back end that logs named events and lists event names to skip.
 */
package com.dalveren.app.tracking;

import java.util.Map;
import java.util.Set;

public interface EventTracker {
    void logEvent2(String eventName, Map<String, Object> params);

    Set<String> getExcludedEvents();
}
