package com.dalveren.app.ui.home.native_home.view.flashsales

import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem

/**
 * Opens what a flash sale card links to: [params] is the query appended to the section's link.
 */
interface FlashSaleEventListener {
    fun onItemClicked(params: String)

    /** A product card's click, with the item and its position for tracking. */
    fun onItemClickedWithData(params: String, data: FlashSaleItem, position: Int)
}
