package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

/**
 * The screens' UI event bus: events a screen's views send to it (a cell's translation retry). An
 * event goes out on the appkit UI bus under its key, with its data.
 */
public class UiEventBus {

    private final Events events = new Events();

    public Events eventBus() {
        return events;
    }

    /** An event posted under a fixed key on the UI bus, carrying its data. */
    public static class UiEvent extends EventBusEvent<Object> {
        public final String key;

        public UiEvent(String key) {
            this.key = key;
        }

        @Override
        public void send() {
            com.ixtefen.android.appkit.eventbus.EventBus.post(key, new EventBusMessage(data),
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
        }
    }

    public static final class Events {
        public final EventBusEvent<Object> retryTargetLangEvent = new UiEvent("RETRY_TARGET_LANG");
    }
}
