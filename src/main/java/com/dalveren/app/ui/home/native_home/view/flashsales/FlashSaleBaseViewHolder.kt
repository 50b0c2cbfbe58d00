/*
 * Base for the flash sale list's holders, so the adapter can bind product cards and the trailing
 * see-more card through one bind call.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem

abstract class FlashSaleBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: FlashSaleItem?, clickListener: FlashSaleEventListener, preloadId: Long?, sessionPromotionId: String, position: Int)
}
