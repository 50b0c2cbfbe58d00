/*
 * Provider returning a fresh UserInfoStore on every get call, exposed through the shared INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class UserInfoStoreProvider implements Provider {
    public static final UserInfoStoreProvider INSTANCE = new UserInfoStoreProvider();

    @Override
    public Object get() {
        return new UserInfoStore();
    }
}
