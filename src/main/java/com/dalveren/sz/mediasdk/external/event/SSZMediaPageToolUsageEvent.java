/*
 * A track event, named through the base class constructor, that also carries a free-form track
 * data string and an SSZMediaToolUsage record; both start null and change only through their
 * setters.
 */
package com.dalveren.sz.mediasdk.external.event;

import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;

public class SSZMediaPageToolUsageEvent extends SSZMediaBaseTrackEvent {

    private String trackDataInfo;
    private SSZMediaToolUsage mMediaToolUsage;

    public SSZMediaPageToolUsageEvent(String eventName) {
        super(eventName);
    }

    public String getTrackDataInfo() {
        return trackDataInfo;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mMediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mMediaToolUsage = mediaToolUsage;
    }

    public void setTrackDataInfo(String trackDataInfo) {
        this.trackDataInfo = trackDataInfo;
    }

}
