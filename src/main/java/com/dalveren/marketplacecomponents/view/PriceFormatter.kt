package com.dalveren.marketplacecomponents.view

/** Formats the prices that component views show, given by the app. */
interface PriceFormatter {
    /** The amount (in the currency's smallest unit as the app keeps prices) as price text. */
    fun formatPrice(amount: Long): String

    fun getCurrencySymbol(currency: String?): String
}
