/*
 * Sorts cart product items so that, when two items have different statuses, the one that reports
 * deleted goes after the other. Every other pair compares as equal, so their relative order is
 * left to the sort.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import java.util.Comparator;

import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;

public final class CartItemComparator implements Comparator {
    /**
     * Holds no state, so one shared instance can serve every sort.
     */
    public static final CartItemComparator INSTANCE = new CartItemComparator();

    @Override
    public int compare(Object obj, Object obj2) {
        // Both arguments must be ProductInfoAdapter.ProductItem, or the cast throws
        // ClassCastException.
        ProductInfoAdapter.ProductItem productItem = (ProductInfoAdapter.ProductItem) obj;
        ProductInfoAdapter.ProductItem productItem2 = (ProductInfoAdapter.ProductItem) obj2;

        // Zero means equal. It stays 0 when the statuses match or when neither item reports
        // deleted.
        int cmp = SZShoppingCartItemsView.DEFAULT_VALUE;

        // Deleted items sort after the others
        if (productItem.status != productItem2.status) {
            if (productItem.isDeleted()) {
                cmp = 1;
            } else if (productItem2.isDeleted()) {
                cmp = -1;
            }
        }
        return cmp;
    }
}
