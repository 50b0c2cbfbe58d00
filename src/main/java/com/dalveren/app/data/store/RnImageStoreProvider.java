/*
 * Injection provider returning a new RnImageStore on each get call, so each store fetches the
 * RNImageDao again.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class RnImageStoreProvider implements Provider {
    public static final RnImageStoreProvider INSTANCE = new RnImageStoreProvider();

    @Override // javax.inject.Provider
    public Object get() {
        return new RnImageStore();
    }
}
