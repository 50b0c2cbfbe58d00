package com.dalveren.marketplacecomponents.view.discounttag

/** How a discount tag shows its discount and its "off" label, given by the app. */
interface DiscountTagFormatter {
    fun getOffLabel(): String

    fun formatDiscount(discount: Int): String

    fun getOffLabelPosition(): OffLabelPosition

    /** Where the "off" label stands beside the discount, or that there is none. */
    enum class OffLabelPosition {
        TOP,
        BOTTOM,
        NONE
    }
}
