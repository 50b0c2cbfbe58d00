/*
 * Raw Provider whose get returns a new, empty ProductCache on every call; callers must cast the
 * result.
 */
package com.dalveren.android.pluginchat.ui.product;

import javax.inject.Provider;

public final class ProductCacheProvider implements Provider {

    public static final ProductCacheProvider INSTANCE = new ProductCacheProvider();

    @Override
    public Object get() {
        return new ProductCache();
    }
}
