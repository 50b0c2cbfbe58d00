package com.dalveren.feeds.mediapick.permission;

public class PermissionTracker {

    /**
     * trackResults tracks nothing while this is null.
     */
    public TrackerListener listener;

    public interface TrackerListener {

    }
}
