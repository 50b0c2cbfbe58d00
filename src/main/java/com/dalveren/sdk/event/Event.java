package com.dalveren.sdk.event;

/**
 * What the SDK event bus carries to the observers of an event name.
 */
public interface Event {
}
