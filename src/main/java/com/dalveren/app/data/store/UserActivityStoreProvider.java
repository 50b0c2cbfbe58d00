/*
 * Provider creating a new UserActivityStore on every get call, reached through the shared
 * INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class UserActivityStoreProvider implements Provider {
    public static final UserActivityStoreProvider INSTANCE = new UserActivityStoreProvider();

    @Override
    public Object get() {
        return new UserActivityStore();
    }
}
