package com.dalveren.app.data.viewmodel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unread "action required" notifications per folder (category), counted by their activity ids, so
 * a notification that arrives twice counts once. Cleared when the user opens the folder.
 */
public class ActionRequiredCounter {
    private final Map<Integer, Set<Long>> unread = new HashMap<>();

    public synchronized void incrementCount(long activityId, int category) {
        Set<Long> ids = unread.get(category);
        if (ids == null) {
            ids = new HashSet<>();
            unread.put(category, ids);
        }
        ids.add(activityId);
    }

    public synchronized int getCount(int category) {
        Set<Long> ids = unread.get(category);
        return ids == null ? 0 : ids.size();
    }

    /** The counts of the given categories, keyed by the category written as text. */
    public synchronized Map<String, Integer> getCounts(List<Integer> categories) {
        Map<String, Integer> counts = new HashMap<>();
        for (Integer category : categories) {
            counts.put(String.valueOf(category), getCount(category));
        }
        return counts;
    }

    /** Whether the notification still counts as unread in its folder. */
    public synchronized boolean isUnread(long activityId, int category) {
        Set<Long> ids = unread.get(category);
        return ids != null && ids.contains(activityId);
    }

    /** The notification has been read: it no longer counts in its folder. */
    public synchronized void remove(long activityId, int category) {
        Set<Long> ids = unread.get(category);
        if (ids != null) {
            ids.remove(activityId);
        }
    }

    public synchronized void clear(int category) {
        unread.remove(category);
    }
}
