/*
 * Injection provider returning a new ModelStore, with both DAO lookups redone, on each get call.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ModelStoreProvider implements Provider {
    public static final ModelStoreProvider INSTANCE = new ModelStoreProvider();

    @Override // javax.inject.Provider
    public Object get() {
        return new ModelStore();
    }
}
