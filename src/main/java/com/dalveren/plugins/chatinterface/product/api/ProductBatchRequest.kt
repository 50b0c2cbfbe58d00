/*
 * Bundles a request id, a count and ProductSlot ids into one request.
 */
package com.dalveren.plugins.chatinterface.product.api

import com.dalveren.plugins.chatinterface.product.ProductSlot

class ProductBatchRequest(
        val requestId: String,
        val count: Int,
        val ids: List<ProductSlot>
)
