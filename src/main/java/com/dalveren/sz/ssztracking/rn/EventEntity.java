package com.dalveren.sz.ssztracking.rn;

/** One tracking event as the media pages fill it in before reporting. */
public class EventEntity {
    public int sceneId;
    public int eventId;
    public long timestamp;
    public String jsonString;
}
