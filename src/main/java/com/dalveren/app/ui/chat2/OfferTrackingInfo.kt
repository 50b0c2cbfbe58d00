package com.dalveren.app.ui.chat2

/** Where an offer sheet was opened from, for the offer's tracking events. */
class OfferTrackingInfo(@JvmField val params: ProductMessageParams) {

    enum class EntryPoint {
        PRODUCT_BANNER,
        PRODUCT_CARD
    }

    @JvmField
    val entryPoint: EntryPoint =
        if (params.style == ProductMessageParams.Style.PRODUCT_CARD) EntryPoint.PRODUCT_CARD else EntryPoint.PRODUCT_BANNER
}
