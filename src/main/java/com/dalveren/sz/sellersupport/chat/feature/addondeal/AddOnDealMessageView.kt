/*
 * Renders an add-on deal chat message. The constructor inflates an incoming or outgoing layout and
 * keeps the nested deal view. bindMessage fills that view from a ChatMsgAddOnDeal payload. A
 * payload that is missing, of the wrong type or empty, or a null chat message, gets the failure
 * cover. Otherwise it rebuilds the deal view's shared tile list with up to four product tiles and
 * rounds their top corners. It then sets the rule line from the deal type and shows the details
 * button only for a usable landing page URL.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView
import com.squareup.wire.Message

class AddOnDealMessageView(context: Context, isOutgoing: Boolean) : BaseMessageView<Message>(context, isOutgoing){
    var addOnDealView: SZAddOnDealView
    init {
        // Both layouts must contain add_one_deal_view, because the lookup below runs after
        // inflating either one.
        val layoutId = if (isOutgoing) {
            R.layout.sz_generic_message_add_on_deal_layout_outgoing
        } else {
            R.layout.sz_generic_message_add_on_deal_layout_incoming
        }
        LayoutInflater.from(context).inflate(layoutId, this)

        addOnDealView = this.findViewById(R.id.add_one_deal_view)
    }

    override fun bindMessage(chatMessage: ChatMessage2?, data: Message?, payload: Any?) {
        var pushData: ChatMsgAddOnDeal? = null
        try {
            // A failed cast is logged and leaves pushData null, so the check below shows the
            // failure cover instead of throwing.
            pushData = data as ChatMsgAddOnDeal?
        } catch (e: ClassCastException) {
            ChatNetworkUtils.logError(e, "SZGenericMessageAddOnDealView get wrong message data")
        }
        // A null chatMessage also counts as failure, because the tile and button click listeners
        // below are built with it.
        if (pushData == null || pushData.add_on_deal_item_list.isNullOrEmpty() || chatMessage == null) {
            // show message_loss layout
            addOnDealView.contentLayout.visibility = View.GONE
            addOnDealView.failedCover.visibility = View.VISIBLE
            return
        }
        val dealView = addOnDealView
        dealView.contentLayout.visibility = View.VISIBLE
        dealView.failedCover.visibility = View.GONE

        // at most four product tiles are shown
        dealView.tilingItems.clear()
        for (item in pushData.add_on_deal_item_list) {
            // Null entries are skipped and do not count toward the four-tile limit.
            if (item == null) {
                continue
            }
            val tileView = ProductTileView(dealView.context)
            // Price stays 0.0 when the item has no price or its parsed value is negative.
            var price = 0.0
            if (item.price != null) {
                val parsedPrice = ChatNetworkUtils.parseDouble(item.price)
                if (!(parsedPrice < 0.0)) {
                    price = parsedPrice
                }
            }
            // The first image is used. An empty string makes setImage post the placeholder
            // instead.
            val imageUrl = if (item.image != null && item.image.size > 0) item.image[0] else ""
            // The struck-through original price appears only when both prices are present and
            // their normalized forms differ.
            if (!TextUtils.isEmpty(item.price_before_discount) && !TextUtils.isEmpty(item.price)) {
                val originalPrice = ChatNetworkUtils.normalizePrice(item.price_before_discount)
                if (!TextUtils.isEmpty(originalPrice) && originalPrice != ChatNetworkUtils.normalizePrice(item.price)) {
                    tileView.setOriginalPrice(ChatNetworkUtils.formatPrice("" + item.price_before_discount))
                }
            }
            // The inactive background is kept for sold-out and no-discount tiles. Only a valid
            // discount replaces it.
            var bgColor = AppTools.getColor(R.color.sz_generic_discount_corner_mark_bg_color_inactive)
            val inStock = item.stock != null && item.stock > 0
            val discount = item.discount ?: 0L
            val markText: CharSequence
            val textColor: Int
            if (inStock) {
                // Only discounts strictly between 0 and 100 get a mark. For example, 30 does,
                // while 0 or 100 give an empty mark, which setCornerMark hides.
                if (discount > 0L && discount < 100L) {
                    // getDiscountMark fills this array. Index 0 is read as the background colour
                    // and index 1 as the text colour.
                    val colors = IntArray(2)
                    markText = ChatNetworkUtils.getDiscountMark(discount, colors)
                    bgColor = colors[0]
                    textColor = colors[1]
                } else {
                    markText = ""
                    textColor = -1
                }
            } else {
                markText = AppTools.getString(R.string.chat_flashSale_SoldOut)
                textColor = AppTools.getColor(R.color.white)
            }
            tileView.setImage(imageUrl)
            tileView.priceView.text = ChatNetworkUtils.formatPrice("" + price)
            tileView.setCornerMark(markText, bgColor, textColor)
            tileView.setOnClickListener(AddOnDealItemClickListener(dealView, pushData, item, chatMessage))
            dealView.tilingItems.add(tileView)
            if (dealView.tilingItems.size >= 4) {
                break
            }
        }
        val tileCount = dealView.tilingItems.size
        // 8dp corner radius in pixels
        val radius = (dealView.context.resources.displayMetrics.density * 8.0f + 0.5f).toInt()
        // With exactly four tiles, the top-left and top-right corners are split across tiles 0 and
        // 1. With any other count, tile 0 takes both.
        if (tileCount != 4) {
            dealView.tilingItems[0].productImage.setCornerTopLeftRadius(radius.toFloat())
            dealView.tilingItems[0].productImage.setCornerTopRightRadius(radius.toFloat())
        } else {
            dealView.tilingItems[0].productImage.setCornerTopLeftRadius(radius.toFloat())
            dealView.tilingItems[1].productImage.setCornerTopRightRadius(radius.toFloat())
        }
        dealView.tilingLayout.setViews(dealView.tilingItems)

        val rule = pushData.add_on_deal_rule
        val type: Int? = pushData.type
        // Type 0 shows the discount title and type 1 the minimum-spend title. Null or any other
        // type hides the rule line and clears its text.
        when (type) {
            0 -> {
                dealView.ruleInfo.visibility = View.VISIBLE
                dealView.ruleInfo.text = AppTools.getString(R.string.chat_addOnDeal_discount_title)
            }
            1 -> {
                dealView.ruleInfo.visibility = View.VISIBLE
                val amountSpent = (rule?.amount_spent ?: 0L).toDouble()
                // The stored amount is divided by 100000 before formatting. For example, 5000000
                // becomes 50.0 and is passed on as "50.0".
                val minSpend = amountSpent / 100000.0
                // A missing rule gives a spend of 0 and a free item count of 0.
                val freeItemNum = rule?.free_item_num ?: 0
                dealView.ruleInfo.text = AppTools.formatString(R.string.chat_addOnDeal_minSpend_title,
                        ChatNetworkUtils.formatPrice("" + minSpend), freeItemNum)
            }
            else -> {
                dealView.ruleInfo.visibility = View.GONE
                dealView.ruleInfo.text = ""
            }
        }

        val landingPageUrl = pushData.landing_page_url ?: ""
        // The URL is trimmed, treating characters up to the space as blank, and compared without
        // case. So " Default " hides the button, just like an empty URL.
        if (!TextUtils.isEmpty(landingPageUrl) && !"default".equals(landingPageUrl.trim { it <= ' ' }, ignoreCase = true)) {
            dealView.detailButton.visibility = View.VISIBLE
            dealView.detailButton.setOnClickListener(AddOnDealClickListener(dealView, pushData, chatMessage, landingPageUrl))
            // Returning here skips the line below that hides the button.
            return
        }
        dealView.detailButton.visibility = View.GONE
    }
}
