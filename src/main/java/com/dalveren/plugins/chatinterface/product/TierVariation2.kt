package com.dalveren.plugins.chatinterface.product

/**
 * One tier of a product's variations (such as colour or size) and its option names; stored as
 * JSON with the product.
 */
data class TierVariation2(
    val name: String?,
    val options: List<String>?,
)
