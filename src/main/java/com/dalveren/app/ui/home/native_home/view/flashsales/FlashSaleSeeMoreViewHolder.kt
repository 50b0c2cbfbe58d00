/*
 * Shows the trailing see-more card of the flash sale row and sends a promotion query string to the
 * listener when it is tapped.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem
import com.dalveren.es.R
import com.dalveren.leego.util.TangramViewMetrics

class FlashSaleSeeMoreViewHolder(itemView: View) : FlashSaleBaseViewHolder(itemView) {
    /**
     * Only the width is set, with the same screen-based formula as the product image area, so the
     * card matches the product image width.
     */
    init {
        val card = itemView.findViewById<ViewGroup>(R.id.see_more_card)
        val imageSize: Double = (TangramViewMetrics.screenWidth()
                - Dimens.itemSpacing
                - Dimens.paddingHorizontal * 2).toDouble()
        card.layoutParams = card.layoutParams.apply {
            width = (imageSize / 2.5).toInt()
        }
    }

    /**
     * Item and position are ignored; each bind installs a new listener holding the adapter's
     * current session promotion id and preload id.
     */
    override fun bind(
        item: FlashSaleItem?,
        clickListener: FlashSaleEventListener,
        preloadId: Long?,
        sessionPromotionId: String,
        position: Int
    ) {
        this.itemView.setOnClickListener(
            SeeMoreClickListener(
                sessionPromotionId = sessionPromotionId,
                preloadId = preloadId,
                clickListener = clickListener
            )
        )
    }

    class SeeMoreClickListener(
        val sessionPromotionId: String,
        val preloadId: Long?,
        val clickListener: FlashSaleEventListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // E.g. session id 123 and preload 5 give ?promotionid.i=123&saleType.i=0&preload=5;
            // the adapter's default empty id gives ?promotionid.i=&saleType.i=0.
            var moreUrlString = "?promotionid.i=$sessionPromotionId" + "&saleType.i=0"
            if (preloadId != null) {
                moreUrlString += ("&preload=" + preloadId.toLong())
            }
            moreUrlString = FlashSalesCell.appendLatLng(moreUrlString)
            clickListener.onItemClicked(moreUrlString)
        }
    }
}
