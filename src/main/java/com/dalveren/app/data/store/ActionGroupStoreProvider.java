/*
 * Injection provider whose get builds a fresh ActionGroupStore on every call, so each store looks
 * up its DAO anew.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ActionGroupStoreProvider implements Provider {
    public static final ActionGroupStoreProvider INSTANCE = new ActionGroupStoreProvider();

    @Override // javax.inject.Provider
    public Object get() {
        return new ActionGroupStore();
    }
}
