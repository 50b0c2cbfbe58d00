/*
 * Holds two static methods that take an ExtendedPlayEventListener and a bundle, one also an event
 * id; both bodies are empty, so a call does nothing.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

public final class ListenerNotifier {

    public static void dispatchNetStatus(final ExtendedPlayEventListener eventListener,
            final Bundle netInfo) {
    }

    public static void dispatchPlayEvent(final ExtendedPlayEventListener eventListener,
            final int eventId, final Bundle netInfo) {
    }
}
