package com.dalveren.leego.eventbus;

import java.lang.reflect.Method;

/**
 * Calls the subscriber's method named action with the event, for events of type (and, when
 * producer is set, only from that source).
 */
public class EventHandlerWrapper {
    public final String type;
    public final String producer;
    public final Object subscriber;
    public final String action;

    public EventHandlerWrapper(String type, String producer, Object subscriber, String action) {
        this.type = type;
        this.producer = producer;
        this.subscriber = subscriber;
        this.action = action;
    }

    public void handleEvent(Event event) {
        try {
            Method method = subscriber.getClass().getMethod(action, Event.class);
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver " + type + " to " + action, e);
        }
    }
}
