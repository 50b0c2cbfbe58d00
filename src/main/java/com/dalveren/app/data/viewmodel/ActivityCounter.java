package com.dalveren.app.data.viewmodel;

import java.util.HashSet;
import java.util.Set;

/**
 * Unread activity notifications (the activity folder), counted by their activity ids, so an
 * activity that arrives twice counts once.
 */
public class ActivityCounter {
    private final Set<Long> unread = new HashSet<>();

    public synchronized void incrementCount(long activityId) {
        unread.add(activityId);
    }

    public synchronized int getCount() {
        return unread.size();
    }
}
