package com.dalveren.sdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Named events between the app and its SDK modules; observers are called on the bus's executor.
 */
public class EventBus {
    private final Executor executor;
    private final Map<String, List<EventObserver>> observers = new ConcurrentHashMap<>();

    public EventBus(Executor executor) {
        this.executor = executor;
    }

    public void register(String name, EventObserver observer) {
        List<EventObserver> list = observers.get(name);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<EventObserver> previous = ((ConcurrentHashMap<String, List<EventObserver>>) observers).putIfAbsent(name, list);
            if (previous != null) {
                list = previous;
            }
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void unregister(String name, EventObserver observer) {
        List<EventObserver> list = observers.get(name);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void post(String name, Event event) {
        List<EventObserver> list = observers.get(name);
        if (list == null) {
            return;
        }
        for (EventObserver observer : list) {
            executor.execute(() -> observer.onEvent(event));
        }
    }
}
