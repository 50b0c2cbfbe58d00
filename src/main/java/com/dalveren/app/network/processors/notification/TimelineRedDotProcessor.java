package com.dalveren.app.network.processors.notification;

public class TimelineRedDotProcessor extends FollowRedDotProcessor {
    /** Returns 28, the code it is registered under. */
    @Override
    public int getRedDotCode() {
        return 28;
    }
}
