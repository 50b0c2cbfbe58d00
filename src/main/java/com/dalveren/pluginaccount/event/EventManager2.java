package com.dalveren.pluginaccount.event;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

/**
 * {@link EventManager2} is an abstraction over the app kit event bus.
 */
public interface EventManager2 {
    /**
     * Registers an event listener
     *
     * @param token    Token of the listener.
     * @param listener {@link EventBusListener} of the listener
     */
    void register(String token, EventBusListener listener);

    /**
     * Registers an event listener
     *
     * @param token    Token of the listener.
     * @param listener {@link EventBusListener} of the listener
     */
    void registerSticky(String token, EventBusListener listener);

    /**
     * Unregisters a listener from an event
     *
     * @param token Token to unregister the listener from
     */
    void unregister(String token);

    /**
     * Removes a listener from an event
     *
     * @param token    Token of the listener.
     * @param listener {@link EventBusListener} of the listener
     */
    void unregister(String token, EventBusListener listener);

    /**
     * Post an event to the EventBus
     *
     * @param data Event data to be passed to observers
     */
    void post(String token, EventBusMessage data);
}
