package com.dalveren.sz.mediasdk.external.event;

/**
 * Base of the page track events a job hands to its observers; names the event.
 */
public class SSZMediaBaseTrackEvent {

    private final String eventName;

    public SSZMediaBaseTrackEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
