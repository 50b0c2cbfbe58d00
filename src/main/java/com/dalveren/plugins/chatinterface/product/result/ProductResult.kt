/*
 * Wraps a list of ProductData items as one read-only result.
 */
package com.dalveren.plugins.chatinterface.product.result

import com.dalveren.plugins.chatinterface.product.ProductData

class ProductResult(
        val items: List<ProductData>,
)
