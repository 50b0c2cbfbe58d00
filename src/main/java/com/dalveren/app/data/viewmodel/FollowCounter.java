package com.dalveren.app.data.viewmodel;

/**
 * The follow tab's red dot: shown once a red-dot notification has arrived in this session. Times are
 * the notifications' times in seconds.
 */
public class FollowCounter {
    private int latestRedDotTime;

    /** A red-dot notification of this time arrived; an older one than already known is ignored. */
    public synchronized void onReceiveNewRedDot(int notificationTime) {
        if (notificationTime > latestRedDotTime) {
            latestRedDotTime = notificationTime;
        }
    }

    public synchronized boolean isDotShown() {
        return latestRedDotTime > 0;
    }
}
