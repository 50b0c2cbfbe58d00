package com.dalveren.android.pluginchat.ui.product;

import javax.inject.Provider;

/**
 * Every get() builds a new ProductItemPresenter. The shared INSTANCE holds no state.
 */
public final class ProductItemProvider implements Provider {

    public static final ProductItemProvider INSTANCE = new ProductItemProvider();

    @Override
    public Object get() {
        return new ProductItemPresenter();
    }
}
