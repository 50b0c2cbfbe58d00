/*
 * Describes a product offered in chat, with prices, stock, variant models and tier data. Identity
 * and hashing rest only on productId and tierIndex. The discount and stock checks are computed
 * from the stored fields on each call.
 */
package com.dalveren.plugins.chatinterface.product

class ProductData (
    val productId: Long,
    val tierIndex: Int,
    val name: String?,
    val price: Long,
    val label: String?,
    val stock: Int,
    val minimumQuantity: Int,
    val subtitle: String?,
    val promotionPrice: Long,
    val models: List<ProductModel>?,
    val isWholesale: Boolean,
    val wholesaleTiers: List<ProductKey>,
    val tierVariations: List<TierVariation2>,
    val currency: String?,
    val status: Int,
    val shopId: Int = 0,
    val images: String? = null,
    val sizeChart: String? = null,
    val flag: Int = 0,
    val isBuyer: Boolean = false,
) {
    /**
     * A promotionPrice of 0 counts as no promotion; price 100 with promotion 80 gives true, and
     * otherwise any model with its own differing promotion does; null models give false.
     */
    fun hasPriceDiscount(): Boolean =
        (promotionPrice > 0L && promotionPrice != price) ||
                models?.any { model ->
                    model.promotionPrice > 0L && model.promotionPrice != model.price
                } ?: false

    /**
     * Zero or negative stock both count as out of stock.
     */
    fun isOutOfStock() = stock <= 0

    /**
     * Products with the same productId and tierIndex are equal even if their price, stock or other
     * fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ProductData) return false
        return other.productId == productId && other.tierIndex == tierIndex
    }

    // Only the fields compared in equals, so equal products share a hash code
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + tierIndex
        return result
    }
}
