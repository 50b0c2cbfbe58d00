package com.dalveren.app.ui.home.native_home.model.freshsales

import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig

/** The colours and sizes a flash sale product card is drawn with. */
data class FlashSaleUiConfig(
    val progressBarConfig: FlashSaleProgressBarConfig,
    val priceStyle: FlashSalePriceStyle
)
