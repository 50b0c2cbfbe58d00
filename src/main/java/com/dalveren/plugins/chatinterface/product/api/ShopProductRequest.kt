/*
 * Pairs a ProductFilter with a list of ProductSlot shop ids.
 */
package com.dalveren.plugins.chatinterface.product.api

import com.dalveren.plugins.chatinterface.product.ProductSlot

class ShopProductRequest(
        val params: ProductFilter,
        val shopIds: List<ProductSlot>
)
