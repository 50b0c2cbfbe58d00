package com.dalveren.plugins.chatinterface.product

/**
 * Plain holder for one product variant, with every field defaulted so it can be built empty.
 */
class ProductModel(
    val modelId: Long = 0L,
    val name: String? = null,
    val price: Long = 0L,
    val sku: String? = null,
    val stock: Int = 0,
    val promotionPrice: Long = 0L,
    val tierIndexes: List<Int> = listOf()
)
