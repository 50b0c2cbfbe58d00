/*
 * Renders one offer-history entry as a tappable card. bind casts the bound object to
 * VMOfferHistory and fills the title, price, thumbnail and variation from the item snapshot when
 * one is present, or else from the live item detail. It then sets a status label and the quantity.
 * A tap records a tracking action built from SubaccountChatTracker's conversation fields and posts
 * SHOW_OFFER_DETAIL_VIEW with the bound offer. Dependencies are injected in init from the
 * context's component, so the context must implement ComponentProvider.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.es.R
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.OrderNavigator
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.ScaleType
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import javax.inject.Inject

/**
 * The card implements BaseCell2 so it can be reused for successive offers; every field bind does
 * not touch keeps the value from the previous bind.
 */
open class OfferCardView(context: Context) : FrameLayout(context), BaseCell2<Any> {
    @Inject
    lateinit var mUIEventBus: OrderNavigator

    @Inject
    lateinit var mNavigator: AppRouter

    /**
     * Set by bind and read by the click listener; it is null until the first bind, and in that
     * case the listener skips tracking but still posts the event with null data.
     */
    private var offerHistory: VMOfferHistory? = null

    @Inject
    lateinit var mActivity: Activity
    /**
     * Tracking runs before the detail event is posted, so the action is recorded even if a handler
     * of that event leaves the screen.
     */
    private val itemClickListener = OnClickListener {
        offerHistory?.let {
            val offerId = it.offer.offerid
            val data = JsonObject()
            data.addProperty("conversation_id", SubaccountChatTracker.conversationId)
            data.addProperty("conversation_type",
                    SubaccountChatTracker.getConversationTypeName(SubaccountChatTracker.conversationType))
            data.addProperty("shopid", SubaccountChatTracker.shopId)
            // The offer id is sent as a string, while the shop id is added in whatever type the
            // tracker holds.
            data.addProperty("offer_id", offerId.toString())
            SubaccountChatTracker.trackAction("subacc_chat_offer", "click", targetType = "offer_card", data = data)
        }
        // The event carries the bound offer history itself, so the detail view receives the same
        // model that the card shows.
        val event = mUIEventBus.events().SHOW_OFFER_DETAIL_VIEW
        event.data = offerHistory
        event.post()
    }

    /**
     * The unchecked cast throws ClassCastException for anything other than a VMOfferHistory.
     */
    override fun bind(`object`: Any) {
        val vmOfferHistory = `object` as VMOfferHistory
        val type = ScaleType.CENTER_CROP
        offerHistory = vmOfferHistory
        // The snapshot takes precedence over the item detail; if both are null, only the status
        // label and quantity below are updated.
        if (vmOfferHistory.snapshot == null && vmOfferHistory.itemDetail != null) {
            vmOfferHistory.itemDetail
            findViewById<TextView>(R.id.title).text = vmOfferHistory.itemDetail.itemName
            // This price text is the fallback, built from the item-wide price string, the offer
            // price and the currency; it is replaced below when a variation matches and the price
            // is not masked.
            AppUtil.getPriceTextWithCurrency(context,
                    vmOfferHistory.itemDetail.getVariationNoOOSPriceString(true),
                    vmOfferHistory.offer.offerPrice,
                    vmOfferHistory.itemDetail.currency)
                    .g(findViewById<TextView>(com.dalveren.es.R.id.price))
            val sbToCheck = vmOfferHistory.itemDetail.images
            // An empty images field gives a null URL instead of a thumbnail URL derived from an
            // empty string.
            val imageUrl = if (TextUtils.isEmpty(sbToCheck)) null else AppUtil.getThumbnailUrl(sbToCheck)
            // The thumbnail is forced to a square twice the base size, for example a baseSize of
            // 40 gives an 80 x 80 request.
            val size = 2 * (DimensionHelper.baseSize)
            val request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl)
            request.placeholder(com.dalveren.es.R.drawable.com_ixtefen_shopee_ic_product_default)
            request.overrideSize(size, size)
            request.scaleType = type
            request.into(findViewById<ImageView>(R.id.icon))
            // The variation is looked up by the offer's modelid; a null result hides the variation
            // row, so a previous bind's variation text is never left showing.
            val variation = vmOfferHistory.itemDetail.getVariation(vmOfferHistory.offer.modelid)
            if (variation == null) {
                findViewById<TextView>(com.dalveren.es.R.id.variation).visibility = View.GONE
            } else {
                findViewById<TextView>(com.dalveren.es.R.id.variation).visibility = View.VISIBLE
                findViewById<TextView>(com.dalveren.es.R.id.variation).text = variation.name
                // When the item flag marks the price as masked, the fallback price is kept instead
                // of the variation's own price.
                if (!ItemExtData.isPriceMask(vmOfferHistory.itemDetail.flag)) {
                    AppUtil.getPriceTextWithCurrency(context,
                            AppUtil.formatNumber(variation.price, variation.sku),
                            vmOfferHistory.offer.offerPrice,
                            vmOfferHistory.itemDetail.currency)
                            .g(findViewById<TextView>(com.dalveren.es.R.id.price))
                }
            }
        } else if (vmOfferHistory.snapshot != null) {
            vmOfferHistory.itemDetail
            findViewById<TextView>(R.id.title).text = vmOfferHistory.snapshot.itemName
            AppUtil.getPriceTextWithCurrency(context,
                    vmOfferHistory.snapshot.getVariationNoOOSPriceString(true),
                    vmOfferHistory.offer.offerPrice,
                    vmOfferHistory.snapshot.currency)
                    .g(findViewById<TextView>(com.dalveren.es.R.id.price))
            // The image, size and variation steps mirror the item-detail branch, but they read the
            // snapshot so the card shows the item as it was captured.
            val imageUrl = if (TextUtils.isEmpty(vmOfferHistory.snapshot.images)) null else AppUtil.getThumbnailUrl(vmOfferHistory.snapshot.images)
            val size = 2 * (DimensionHelper.baseSize)
            val request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl)
            request.placeholder(com.dalveren.es.R.drawable.com_ixtefen_shopee_ic_product_default)
            request.overrideSize(size, size)
            request.scaleType = type
            request.into(findViewById<ImageView>(R.id.icon))
            val variation = vmOfferHistory.snapshot.getVariation(vmOfferHistory.offer.modelid)
            if (variation == null) {
                findViewById<TextView>(com.dalveren.es.R.id.variation).visibility = View.GONE
            } else {
                findViewById<TextView>(com.dalveren.es.R.id.variation).visibility = View.VISIBLE
                findViewById<TextView>(com.dalveren.es.R.id.variation).text = variation.name
                // Unlike the item-detail branch, there is no price-mask check here, so a matched
                // variation always overwrites the price.
                AppUtil.getPriceTextWithCurrency(context,
                        AppUtil.formatNumber(variation.price, variation.sku),
                        vmOfferHistory.offer.offerPrice,
                        vmOfferHistory.snapshot.currency)
                        .g(findViewById<TextView>(com.dalveren.es.R.id.price))
            }
        }
        // The status code chooses the label text and background, and only codes 1 to 4 attach the
        // click listener. Any other code leaves the label and listener exactly as an earlier bind
        // set them.
        when (vmOfferHistory.offer.offerStatus) {
            4 -> {
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setText(com.dalveren.es.R.string.sp_offer_cancelled)
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setBackgroundResource(com.dalveren.es.R.drawable.sold_out_label)
                setOnClickListener(itemClickListener)
            }
            3 -> {
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setText(com.dalveren.es.R.string.sp_offer_rejected)
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setBackgroundResource(com.dalveren.es.R.drawable.sold_out_label)
                setOnClickListener(itemClickListener)
            }
            2 -> {
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setText(com.dalveren.es.R.string.sp_offer_accepted)
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setBackgroundResource(com.dalveren.es.R.drawable.offer_item_new)
                setOnClickListener(itemClickListener)
            }
            1 -> {
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setText(com.dalveren.es.R.string.sp_offer_pending)
                findViewById<TextView>(com.dalveren.es.R.id.statusLabel).setBackgroundResource(com.dalveren.es.R.drawable.offer_item_new)
                setOnClickListener(itemClickListener)
            }
            else -> {
            }
        }
        // The quantity is prefixed with "x ", so a buyCount of 3 shows "x 3".
        findViewById<TextView>(com.dalveren.es.R.id.quantity).text = "x " + vmOfferHistory.offer.buyCount
    }

    /**
     * If the component is not a ChatViewContract, injection is skipped and the lateinit fields
     * stay unset until something else fills them.
     */
    init {
        ((context as ComponentProvider).getComponent() as? ChatViewContract)?.inject(this)
    }
}
