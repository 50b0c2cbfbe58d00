package com.dalveren.app.network.eventlistener;

/**
 * Shared constant holder for the event listener package; nothing else lives here.
 */
public class EventListenerConstants {
    // Default code value
    public static final int DEFAULT_CODE = 0;
}
