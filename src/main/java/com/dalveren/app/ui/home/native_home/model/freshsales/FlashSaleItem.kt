package com.dalveren.app.ui.home.native_home.model.freshsales

import kotlin.math.max

/**
 * One product of the home page's flash sale row, as the card's "data" entries give it: ids,
 * pictures, sale type, price and discount, the flash sale's remaining stock ([flashSaleStock]) of
 * the item's sale stock ([stock]), and its start and end times in seconds.
 */
data class FlashSaleItem(
    val itemId: String,
    val promotionId: String,
    val shopId: String,
    val imageUrl: String,
    val brandLogoUrl: String,
    val overlayUrl: String,
    val saleType: Int,
    val price: Long,
    val discount: String,
    val rawDiscount: Int,
    val catId: Int,
    val flashSaleStock: Int,
    val stock: Int,
    val startTime: Long,
    val endTime: Long,
    val uiConfig: FlashSaleUiConfig,
    val isShopeeFood: Boolean,
    val brandId: Long = 0L,
) {
    val totalCount: Int
        get() = stock

    val soldCount: Int
        get() = max(0, stock - flashSaleStock)

    val isSoldOut: Boolean
        get() = flashSaleStock <= 0

    /** When the item's sale ended, in seconds. */
    val soldOutTimestamp: Long
        get() = endTime
}
