package com.dalveren.leego.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The engine's event bus: events posted are delivered on the main thread to every handler
 * registered for their type.
 */
public class BusSupport {
    private final List<EventHandlerWrapper> handlers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHandlerWrapper wrapEventHandler(String type, String producer, Object subscriber, String action) {
        return new EventHandlerWrapper(type, producer, subscriber, action);
    }

    public static Event obtainEvent(String type, String sourceId, Map<String, String> args, Object eventContext) {
        Event event = new Event();
        event.type = type;
        event.sourceId = sourceId;
        if (args != null) {
            event.args.putAll(args);
        }
        return event;
    }

    public synchronized void register(EventHandlerWrapper handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void unregister(EventHandlerWrapper handler) {
        handlers.remove(handler);
    }

    public boolean post(final Event event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return mainHandler.post(() -> dispatch(event));
        }
        dispatch(event);
        return true;
    }

    private void dispatch(Event event) {
        List<EventHandlerWrapper> targets;
        synchronized (this) {
            targets = new ArrayList<>(handlers);
        }
        for (EventHandlerWrapper handler : targets) {
            if (handler.type.equals(event.type)
                    && (handler.producer == null || handler.producer.equals(event.sourceId))) {
                handler.handleEvent(event);
            }
        }
    }
}
