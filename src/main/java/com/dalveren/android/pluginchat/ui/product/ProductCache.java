/*
 * Holds product data keyed by a Long id in a plain HashMap, which is not synchronized.
 */
package com.dalveren.android.pluginchat.ui.product;

import com.dalveren.plugins.chatinterface.product.ProductData;

import java.util.HashMap;

public final class ProductCache {

    public final HashMap<Long, ProductData> productsById;

    public ProductCache() {
        this.productsById = new HashMap<>();
    }
}
