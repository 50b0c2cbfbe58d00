package com.dalveren.app.network.processors.notification;

public class TimelineRedDotProcessor extends FollowRedDotProcessor {
    /**
     * Returns 28, the only code FollowRedDotProcessor acts on, and the code it is registered
     * under.
     */
    @Override
    public int getRedDotCode() {
        return 28;
    }
}
