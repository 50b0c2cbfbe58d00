/*
 * Provider whose shared INSTANCE creates a new OrderNotiStore on each get, bound to the user id
 * current at that moment.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class OrderNotiStoreProvider implements Provider {
    public static final OrderNotiStoreProvider INSTANCE = new OrderNotiStoreProvider();

    @Override
    public Object get() {
        return new OrderNotiStore();
    }
}
