/*
 * Binds the product rows of a chat product message, at most three. Each row first gets a label
 * chosen by sortMode: a new-arrival label, a ranked top-sale label, or a discount badge. Then the
 * row shows either the deleted state or the title, price, optional struck-through original price,
 * availability colours and a Picasso-loaded thumbnail. Rows are recycled, so every branch sets
 * visibility and colours on both paths. Clicks pass the row's ProductItem to clickListener.
 * ProductItem carries one product's data, and ProductItemViewHolder looks up the row views once.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil
import com.squareup.picasso.Picasso
import kotlin.math.min

class ProductInfoAdapter(context: Context) : BaseRecyclerAdapter<ProductInfoAdapter.ProductItem>(context) {
    /**
     * When this is null, tapping a row does nothing.
     */
    @JvmField
    var clickListener: OnItemClickListener? = null
    @JvmField
    var sortMode: String? = null

    override fun getItemCount(): Int {
        // A null list gives 0 rows, and the count is capped at 3. For example, five items bind
        // only positions 0 to 2.
        val count = if (items != null) items.size else 0
        return min(count, 3)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProductItemViewHolder
        val item = items[position]
        // A non-deleted item with an empty title keeps its slot but is hidden and disabled. The
        // early return leaves the row's other views as the recycled holder last set them.
        if (TextUtils.isEmpty(item.title) && !item.isDeleted) {
            viewHolder.itemView.visibility = View.INVISIBLE
            viewHolder.itemView.setEnabled(false)
            return
        } else {
            // Recycled holders may have been hidden by the branch above, so visibility and enabled
            // state are restored here.
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.itemView.setEnabled(true)
        }
        // The lambda reads clickListener when tapped, so a listener assigned after binding still
        // receives the click.
        viewHolder.itemView.setOnClickListener { clickListener?.onItemClick(item) }
        var sortMode = this.sortMode
        if (TextUtils.isEmpty(sortMode)) {
            sortMode = "custom"
        }
        // "new_arrival" and "top_sale" each show one label. Every other value, including "custom",
        // hides all three and may then show the discount badge.
        when (sortMode) {
            "new_arrival" -> {
                viewHolder.newArrivalLabel.setVisibility(View.VISIBLE)
                viewHolder.topSalesLabel.setVisibility(View.GONE)
                viewHolder.discountLabel.setVisibility(View.GONE)
            }
            "top_sale" -> {
                viewHolder.topSalesLabel.setVisibility(View.VISIBLE)
                viewHolder.newArrivalLabel.setVisibility(View.GONE)
                viewHolder.discountLabel.setVisibility(View.GONE)
                // Position 0 and position 1 each get their own background, and later positions
                // share the third. The rank text is position + 1, so position 2 shows "3".
                if (0 == position) {
                    viewHolder.topSalesLabel.setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_top_sale_first)
                } else if (1 == position) {
                    viewHolder.topSalesLabel.setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_top_sale_second)
                } else {
                    viewHolder.topSalesLabel.setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_top_sale_third)
                }
                viewHolder.topSalesRank.setText("" + (position + 1))
            }
            else -> {
                viewHolder.newArrivalLabel.setVisibility(View.GONE)
                viewHolder.topSalesLabel.setVisibility(View.GONE)
                viewHolder.discountLabel.setVisibility(View.GONE)
                // The badge is shown only for a discount from 1 to 99. Otherwise all labels stay
                // hidden.
                if (item.discountPercent > 0 && item.discountPercent < 100) {
                    viewHolder.discountLabel.setVisibility(View.VISIBLE)
                    var putOffTitle = AppTools.formatString(if (AppInfoUtil.isChineseLocale()) R.string.sz_chat_flashSale_off_tw else R.string.chat_flashSale_off, ChatNetworkUtils.formatDiscount(item.discountPercent))
                    // The text is split on spaces, dropping trailing empty parts. Exactly two
                    // parts, such as "a b", become "a\nb". The first word is coloured with the
                    // main colour and the rest in white; any other count is shown unchanged.
                    val titles = putOffTitle.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (titles.size == 2) {
                        // two words: put them on two lines, each in its own colour
                        putOffTitle = titles[0] + "\n" + titles[1]
                        val boldColor = ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_main_color))
                        val advColor = ForegroundColorSpan(AppTools.getColor(R.color.white))
                        val discountSS = SpannableString(putOffTitle)
                        discountSS.setSpan(boldColor, 0, titles[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The white span starts at the newline and runs to the end. The length
                        // guard avoids setting a span on an empty range.
                        if (discountSS.length > titles[0].length) {
                            discountSS.setSpan(advColor, titles[0].length, putOffTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        viewHolder.discountPercentage.setText(discountSS)
                    } else {
                        viewHolder.discountPercentage.setText(putOffTitle)
                    }
                }
            }
        }
        // The deleted state wins over availability. It shows a placeholder image, hides the price,
        // original price and unavailable tag, and replaces the description with the deleted text.
        if (item.isDeleted) {
            viewHolder.itemView.setEnabled(false)
            viewHolder.image.setImageDrawable(AppTools.getDrawable(R.drawable.sz_generic_product_list_item_placeholder))
            viewHolder.invalidTag.setVisibility(View.GONE)
            viewHolder.price.setVisibility(View.GONE)
            viewHolder.originalPrice.setVisibility(View.GONE)
            viewHolder.description.setTextColor(AppTools.getColor(R.color.sz_generic_product_price_invalid))
            viewHolder.description.setText(AppTools.getString(R.string.chat_cartReminder_product_deleted))
        } else {
            // 如果有折扣 显示折扣价
            val rawPriceText = ChatNetworkUtils.normalizePrice(item.priceText)
            // The promotion label is read through getPromotionLabel, so it is trimmed. It is shown
            // struck through only when both it and the price are present and their normalized
            // forms differ.
            if (!TextUtils.isEmpty(item.getPromotionLabel()) && !TextUtils.isEmpty(item.priceText)) {
                val formatPrice = ChatNetworkUtils.normalizePrice(item.getPromotionLabel())
                if (!TextUtils.isEmpty(formatPrice) && formatPrice != rawPriceText) {
                    viewHolder.originalPrice.setText(ChatNetworkUtils.formatPrice(item.getPromotionLabel()))
                    viewHolder.originalPrice.setVisibility(View.VISIBLE)
                } else {
                    viewHolder.originalPrice.setVisibility(View.GONE)
                }
            } else {
                viewHolder.originalPrice.setVisibility(View.GONE)
            }
            // The unavailable state greys the title and price and shows the tag. The else branch
            // restores the normal colours for recycled rows.
            if (item.isUnavailable) {
                viewHolder.invalidTag.setVisibility(View.VISIBLE)
                viewHolder.description.setTextColor(AppTools.getColor(R.color.sz_generic_product_title_invalid))
                viewHolder.price.setTextColor(AppTools.getColor(R.color.sz_generic_product_price_invalid))
                viewHolder.invalidTag.setText(AppTools.getString(R.string.chat_cartReminder_notAvailable))
            } else {
                viewHolder.invalidTag.setVisibility(View.GONE)
                viewHolder.description.setTextColor(AppTools.getColor(R.color.sz_generic_product_title))
                viewHolder.price.setTextColor(AppTools.getColor(R.color.sz_generic_main_color))
            }

            viewHolder.description.setText(item.title)
            viewHolder.price.setVisibility(View.VISIBLE)
            viewHolder.price.setText(ChatNetworkUtils.formatPrice(item.priceText))

            // An empty thumbnail URL loads the preload drawable. Otherwise the image is resized to
            // a square of the small item size and center-cropped.
            val imageUrl = ChatNetworkUtils.getThumbnailUrl(item.imageUrl)
            if (TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(R.drawable.sz_generic_message_picture_preload_drawable).into(viewHolder.image, null)
            } else {
                val size = AppTools.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_small_size)
                val request = Picasso.get().load(imageUrl)
                request.resize(size, size)
                request.centerCrop()
                request.into(viewHolder.image, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductItemViewHolder(inflater.inflate(
                R.layout.sz_generic_message_product_childview_product_info_item, parent, false))
    }

    /**
     * Plain data for one product row. Fields not set by the five-argument constructor keep their
     * defaults: status -1, which is not deleted, and discount 0, which shows no badge.
     */
    class ProductItem {
        /** 商品所在的店铺id  */
        @JvmField
        var shopId: Long = 0
        /** 商品id  */
        @JvmField
        var productId: Long = 0
        /** 商品标题  */
        var title: String? = null
        /** 商品价格的字符串  */
        var priceText: String? = null
        /** 商品折扣前的原价字符串  */
        @JvmField
        var promotionLabel: String? = null
        /** 商品展示的主图  */
        var imageUrl: String? = null
        /** 商品是否不可购买  */
        @JvmField
        var isUnavailable = false
        // 商品上架状态
        @JvmField
        var status = -1
        /** 商品的折扣 */
        @JvmField
        var discountPercent = 0

        /**
         * Only status 0 counts as deleted. The default of -1 does not.
         */
        val isDeleted: Boolean
            get() = status == 0

        /**
         * A non-empty label is trimmed of leading and trailing characters up to the space. Null or
         * empty is returned unchanged.
         */
        fun getPromotionLabel(): String? {
            return if (!TextUtils.isEmpty(promotionLabel)) {
                promotionLabel?.trim { it <= ' ' }
            } else promotionLabel

        }

        constructor() : super() {}
        /**
         * The price string is stored as priceText. promotionLabel, isUnavailable, status and
         * discountPercent keep their defaults.
         */
        constructor(shopId: Long, productId: Long, title: String?, originPriceStr: String?, mainImageDownloadUrl: String?) : super() {
            this.shopId = shopId
            this.productId = productId
            this.title = title
            this.priceText = originPriceStr
            this.imageUrl = mainImageDownloadUrl
        }
    }

    class ProductItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView
        var description: TextView
        var price: TextView
        var invalidTag: TextView
        var originalPrice: TextView
        var newArrivalLabel: ViewGroup
        var topSalesLabel: ViewGroup
        var discountLabel: ViewGroup
        var topSalesRank: TextView
        var discountPercentage: TextView

        init {
            image = itemView.findViewById(R.id.iv_product_picture)
            description = itemView.findViewById(R.id.tv_product_description)
            price = itemView.findViewById(R.id.tv_product_price)
            invalidTag = itemView.findViewById(R.id.tv_invalid_tag)
            originalPrice = itemView.findViewById(R.id.tv_original_product_price)
            // The strikethrough is set once per holder, and these two flags replace any other
            // paint flags.
            val tag = originalPrice.paint
            tag.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            newArrivalLabel = itemView.findViewById(R.id.new_arrival_label)
            topSalesLabel = itemView.findViewById(R.id.top_sales_label)
            topSalesRank = itemView.findViewById(R.id.tv_top_sales_rank)
            discountLabel = itemView.findViewById(R.id.on_discount_label)
            discountPercentage = itemView.findViewById(R.id.tv_on_discount_percentage)
        }
    }

    /**
     * Called from a row's click handler with the item bound at that position.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ProductItem)
    }

}
