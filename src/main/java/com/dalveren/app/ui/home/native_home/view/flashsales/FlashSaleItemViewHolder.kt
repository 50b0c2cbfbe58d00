/*
 * Binds one flash sale product card: image, optional overlay, one label or brand logo, discount
 * tag, progress bar, price and sold-out overlay. A click then builds a query string for the item.
 * The image area is sized once at construction. Everything else is set again on each bind, so a
 * recycled holder does not keep the previous item's state.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleItem
import com.dalveren.app.ui.home.native_home.view.DiscountTag
import com.dalveren.es.R
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.util.TangramViewMetrics

class FlashSaleItemViewHolder(itemView: View) : FlashSaleBaseViewHolder(itemView) {
    val imageArea: FrameLayout

    val productImage: ImageView
    val labelImage: ImageView
    val overlayImage: ImageView
    val brandLogo: ImageView
    val discountTag: DiscountTag
    val progressBar: FlashSaleProgressBar
    val soldOutOverlay: View
    val priceUnit: TextView
    val price: TextView

    init {
        this.imageArea = itemView.findViewById(R.id.image_area)

        // Square side is screen width minus item spacing and both horizontal paddings, divided by
        // 2.5; e.g. 1080 - 16 - 2*24 = 1016, giving 406 after truncation.
        val imageSize: Double = (TangramViewMetrics.screenWidth()
                - Dimens.itemSpacing
                - Dimens.paddingHorizontal * 2).toDouble()

        this.imageArea.layoutParams = this.imageArea.layoutParams.apply {
            this.height = (imageSize / 2.5).toInt()
            this.width = (imageSize / 2.5).toInt()
        }
        this.productImage = itemView.findViewById(R.id.product_image)
        this.labelImage = itemView.findViewById(R.id.label_image)
        this.overlayImage = itemView.findViewById(R.id.overlay_image)
        this.brandLogo = itemView.findViewById(R.id.brand_logo)
        this.discountTag = itemView.findViewById(R.id.discount_tag)
        this.progressBar = itemView.findViewById(R.id.progrss_bar)
        this.soldOutOverlay = itemView.findViewById(R.id.sold_out_overlay)
        this.priceUnit = itemView.findViewById(R.id.price_unit)
        this.price = itemView.findViewById(R.id.price)
    }

    override fun bind(item: FlashSaleItem?, clickListener: FlashSaleEventListener, preloadId: Long?, sessionPromotionId: String, position: Int) {
        // A null item returns before touching any view, so the holder keeps whatever it showed
        // before.
        if (item == null) return
        ImageUtils.doLoadImageUrl(this.productImage, item.imageUrl)

        if (item.overlayUrl.isNullOrEmpty().not()) {
            this.overlayImage.visibility = View.VISIBLE
            ImageUtils.doLoadImageUrl(this.overlayImage, item.overlayUrl)
        } else {
            this.overlayImage.visibility = View.GONE
        }

        // label configs
        when {
            item.isShopeeFood -> {
                this.brandLogo.visibility = View.GONE
                this.labelImage.visibility = View.VISIBLE
                this.labelImage.setImageResource(R.drawable.img_shopee_food)
            }
            item.saleType == 1 -> {
                this.brandLogo.visibility = View.GONE
                this.labelImage.visibility = View.VISIBLE
                this.labelImage.setImageResource(R.drawable.ic_productlist_mall)
            }
            // The mega sale label needs saleType 0, catId 4 and the config switch; with the switch
            // off, such items fall through to the brand logo check.
            item.saleType == 0 && item.catId == 4 && NativeHomeConfigs.isMegaSaleEnabled() -> {
                this.brandLogo.visibility = View.GONE
                this.labelImage.visibility = View.VISIBLE
                this.labelImage.setImageResource(R.drawable.ic_productlist_mega_sale)
            }
            !item.brandLogoUrl.isNullOrEmpty() -> {
                this.brandLogo.visibility = View.VISIBLE
                this.labelImage.visibility = View.GONE
                ImageUtils.doLoadImageUrl(this.brandLogo, item.brandLogoUrl)
            }
            else -> {
                this.brandLogo.visibility = View.GONE
                this.labelImage.visibility = View.GONE
            }
        }

        // A raw discount of 0 hides the tag; any other value, negatives included, goes to
        // setDiscountInfo.
        if (item.rawDiscount == 0) {
            this.discountTag.visibility = View.GONE
        } else {
            this.discountTag.visibility = View.VISIBLE
            this.discountTag.setDiscountInfo(item.rawDiscount)
        }

        this.progressBar.setData(item)

        this.price.text = BsCurrencyHelper.formatPrice(item.price, null, false)
        this.priceUnit.text = BsCurrencyHelper.getCurrencySymbol(null)
        // If a color string fails to parse, the exception is swallowed and the views keep their
        // earlier colors; a failure on the price color also skips the unit color.
        try {
            this.price.setTextColor(Color.parseColor(item.uiConfig.priceStyle.priceTextColor))
            this.priceUnit.setTextColor(Color.parseColor(item.uiConfig.priceStyle.priceUnitTextColor))
        } catch (e: Exception) {
        }
        // Sizes are applied outside the try, so they are set even when the colors fail; this Float
        // setter reads them as scaled pixels.
        this.price.textSize = item.uiConfig.priceStyle.priceTextSize.toFloat()
        this.priceUnit.textSize = item.uiConfig.priceStyle.priceUnitTextSize.toFloat()

        if (item.isSoldOut) {
            this.soldOutOverlay.visibility = View.VISIBLE
        } else {
            this.soldOutOverlay.visibility = View.GONE
        }

        this.itemView.setOnClickListener {
            // The listener captures item, preloadId and position from this bind; e.g. itemId 10,
            // brandId 2, promotionId 7, saleType 0, catId 4 with mega sale on gives
            // ?from_item.i=10&brandid.i=2&promotionid.i=7&saleType.i=4.
            var url = ("?from_item.i=" + item.itemId +
                    "&brandid.i=" + item.brandId +
                    "&promotionid.i=" + item.promotionId +
                    "&saleType.i=" +
                    if (item.saleType == 0 && NativeHomeConfigs.isMegaSaleEnabled()) {
                        item.catId
                    } else {
                        item.saleType
                    })

            // only pass the preload id if both the sale type and the megasale type are 0 (default type)
            if (item.saleType == 0 && item.catId == 0 && preloadId != null) {
                url += ("&preload=" + preloadId)
            }

            // The string goes through FlashSalesCell.appendLatLng before it reaches the listener
            // together with the item and its position.
            url = FlashSalesCell.appendLatLng(url)
            clickListener.onItemClickedWithData(url, item, position)
        }
    }
}
