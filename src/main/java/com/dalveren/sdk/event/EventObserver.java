package com.dalveren.sdk.event;

public interface EventObserver {
    void onEvent(Event event);
}
