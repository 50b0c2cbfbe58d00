/*
 * Provider that builds a fresh ActionContentStore on each get call; INSTANCE is one shared
 * provider object.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ActionContentStoreProvider implements Provider {
    public static final ActionContentStoreProvider INSTANCE = new ActionContentStoreProvider();

    @Override
    public Object get() {
        return new ActionContentStore();
    }
}
