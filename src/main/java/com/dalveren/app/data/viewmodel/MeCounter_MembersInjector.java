package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.EventBus;

/**
 * Fills the injected fields of a MeCounter.
 */
public final class MeCounter_MembersInjector {

    public static void injectMStore(MeCounter instance, UnreadStore store) {
        instance.mStore = store;
    }

    public static void injectMEventBus(MeCounter instance, EventBus eventBus) {
        instance.mEventBus = eventBus;
    }
}
