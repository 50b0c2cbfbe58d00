/*
 * Injection provider whose get returns a new UnrepliedChatCache on each call, not a DataStore.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class DataStoreProvider implements Provider {
    public static final DataStoreProvider INSTANCE = new DataStoreProvider();

    @Override // javax.inject.Provider
    public Object get() {
        return new UnrepliedChatCache();
    }
}
