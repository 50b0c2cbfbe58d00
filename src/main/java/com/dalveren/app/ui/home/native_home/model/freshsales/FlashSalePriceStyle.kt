package com.dalveren.app.ui.home.native_home.model.freshsales

/** The price's and currency unit's text colours (strings, parsed where drawn) and sizes in sp. */
data class FlashSalePriceStyle(
    val priceTextColor: String,
    val priceTextSize: Int,
    val priceUnitTextColor: String,
    val priceUnitTextSize: Int
)
