/*
 * Builds a chat popup that shows a product offer: name, image, variation, list price, offered
 * price, and the offer's status with optional action buttons. Injection in init fills the
 * presenter and scope, and then bind() must run. bind() registers the presenter with the scope,
 * makes this view the presenter's view, registers its events, and starts the product and offer
 * requests. The presenter answers through OfferListCallback: onProductSelected fills product
 * details only for messages without a positive offerId, and onOfferSelected sets the title and
 * buttons from the offer status. setDialog makes dismissal undo bind's registrations, and clicks
 * are forwarded to the OfferListener.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferSelectionModel
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.app.util.ActivityUtil
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.chatinterface.product.ProductModel

/**
 * The view has no (Context, AttributeSet) constructor, so it is only built from code, with an
 * OfferSelectionModel fixed for its whole life.
 */
@SuppressLint("ViewConstructor")
open class OfferPopupView(context: Context, private val mMessage: OfferSelectionModel) : OfferListCallback, DialogInterface.OnDismissListener, FrameLayout(context) {

    /**
     * set Presenter from outside, inject dependency
     */
    lateinit var mPresenter: OfferListPresenter2
    /**
     * for register & unregister presenter from view
     */
    lateinit var mScope: ActivityUtil
    lateinit var mNavigator: AppRouter

    /**
     * Kept so that setDialog can attach this view as the dismiss listener.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Stays null until setOnProductClickedListener is called; every click handler uses a safe
     * call, so clicks before then do nothing.
     */
    private var onProductClickListener: OfferListener? = null

    /**
     * A context that does not implement HasComponent throws ClassCastException here. A component
     * that is not a ChatViewContract skips injection silently, leaving the lateinit fields unset,
     * so bind() would then throw UninitializedPropertyAccessException.
     */
    init {
        ((getContext() as HasComponent<*>).component() as? ChatViewContract)?.inject(this)
    }

    /**
     * The icon click is wired in bind and onProductSelected, while the two button callbacks are
     * wired only for a pending offer in onOfferSelected.
     */
    interface OfferListener {
        fun onProductClicked()
        fun onLeftButtonClicked()
        fun onRightButtonClicked()
    }

    /**
     * The taxed layout is chosen only when isTaxApplicable is true and taxValue is above zero; a
     * null offer or zero tax falls to the plain branch. Both branches append the same quantity
     * suffix, so a quantity of 3 gives " x 3".
     */
    private fun setPriceFromOffer(offer: VMOffer?) {
        val quantityText = " x ${mMessage.quantity}"
        if (offer?.isTaxApplicable == true && offer.taxValue > 0) {
            // Taxed offer: show offer price, tax and total (price before tax) separately
            val priceValueText = "%s"
            findViewById<TextView>(R.id.offer).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.offerSellerContainer).visibility = View.VISIBLE
            // The pattern is "%s" joined with the suffix, so with quantity 2 the label reads as
            // the formatted offer price followed by " x 2"; the tax line below uses the same
            // pattern.
            findViewById<TextView>(R.id.offerPriceValue).text = String.format(
                priceValueText.plus(quantityText),
                AppUtil.formatNumber(offer.offerPrice, mMessage.currency)
            )
            findViewById<TextView>(R.id.taxValue).text = String.format(
                priceValueText.plus(quantityText),
                AppUtil.formatNumber(offer.taxValue, mMessage.currency)
            )
            // The total is composed of the pre-tax amount and the quantity suffix with the
            // font_size_18 and font_size_14 dimensions respectively, then written into totalValue.
            val totalBuilder = com.amulyakhare.textie.f(context)
            val beforeTaxSpan = com.amulyakhare.textie.d.b(totalBuilder)
            beforeTaxSpan.f = AppUtil.formatNumber(offer.offerPriceBeforeTax, mMessage.currency)
            val beforeTaxStyle = beforeTaxSpan.b()
            beforeTaxStyle.b = AppTools.getDimen(R.dimen.font_size_18)
            (beforeTaxStyle.a as com.amulyakhare.textie.d.b).a()
            val quantitySpan = com.amulyakhare.textie.d.b(totalBuilder)
            quantitySpan.f = quantityText
            val quantityStyle = quantitySpan.b()
            quantityStyle.b = AppTools.getDimen(R.dimen.font_size_14)
            (quantityStyle.a as com.amulyakhare.textie.d.b).a()
            totalBuilder.g(findViewById<TextView>(R.id.totalValue))
        } else {
            // The amount shown here comes from mMessage.price, not from the offer, so an untaxed
            // offer passed in does not change the displayed figure.
            findViewById<ConstraintLayout>(R.id.offerSellerContainer).visibility = View.GONE
            val offerView = findViewById<TextView>(R.id.offer)
            offerView.visibility = View.VISIBLE
            val offerBuilder = com.amulyakhare.textie.f(context)
            val priceSpan = com.amulyakhare.textie.d.b(offerBuilder)
            priceSpan.f = AppUtil.formatNumber(mMessage.price, mMessage.currency)
            val priceStyle = priceSpan.b()
            priceStyle.b = AppTools.getDimen(R.dimen.font_size_24)
            priceStyle.f = true
            (priceStyle.a as com.amulyakhare.textie.d.b).a()
            val quantitySpan = com.amulyakhare.textie.d.b(offerBuilder)
            quantitySpan.f = quantityText
            val quantityStyle = quantitySpan.b()
            quantityStyle.b = AppTools.getDimen(R.dimen.font_size_12)
            (quantityStyle.a as com.amulyakhare.textie.d.b).a()
            offerBuilder.g(findViewById<TextView>(R.id.offer))
        }
    }

    /**
     * Acts only when offerId is not positive, because for positive ids bind already fills name,
     * image and prices from the message itself.
     */
    override fun onProductSelected(product: CplItemDetail, modelInfo: ProductModel?) {
        if (mMessage.offerId <= 0) {
            findViewById<TextView>(R.id.name).text = product.itemName
            // The image is resized to a square twice DimensionHelper.baseSize on each side. An empty
            // image string loads null, leaving the placeholder.
            val imageSize = DimensionHelper.baseSize * 2
            val images = product.images
            val icon = findViewById<ImageView>(R.id.icon)
            val imageUrl = if (TextUtils.isEmpty(images)) null else AppUtil.getThumbnailUrl(images)
            val request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl)
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
            request.overrideSize(imageSize, imageSize)
            request.scaleType = ScaleType.CENTER_CROP
            request.into(icon)
            findViewById<ImageView>(R.id.icon).setOnClickListener { this.onProductClickListener?.onProductClicked() }
            // With no modelInfo and a non-empty modelName, the variation view is left exactly as
            // it was.
            if (modelInfo == null) {
                if (TextUtils.isEmpty(mMessage.modelName)) {
                    findViewById<TextView>(R.id.variation).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.variation).text = modelInfo.name
            }
            // priceBeforeDiscount goes in as the struck-out price, so a value of 0 or less makes
            // showPrices render the current price alone.
            product.priceBeforeDiscount.also {
                showPrices(it, product.price, product.currency)
            }
        }
    }

    /**
     * Expects injection to have completed and must be balanced by onDismiss, which reverses the
     * three registrations made at the start.
     */
    fun bind() {
        mScope.register(mPresenter)
        mPresenter.view = this
        mPresenter.eventRegistrar.register()

        val itemId = mMessage.itemId
        val shopId = mMessage.shopId
        val modelId = mMessage.modelId
        mPresenter.itemId = itemId
        mPresenter.shopId = shopId
        mPresenter.modelId = modelId
        val productInfoInteractor = mPresenter.productInfoInteractor
        productInfoInteractor.shopId = shopId
        productInfoInteractor.itemId = itemId
        // Started before the offerId check, so the product request runs for both expired and live
        // offers.
        productInfoInteractor.execute()

        // For an expired offer the title is set at once, and the price block uses mMessage.offer;
        // name, image and list price wait for onProductSelected.
        if (mMessage.offerId <= 0) {
            findViewById<TextView>(R.id.title).text = AppTools.getString(R.string.sp_offer_expired)
            setPriceFromOffer(mMessage.offer)
        } else {
            val offerId = mMessage.offerId
            mPresenter.itemId = mMessage.itemId
            mPresenter.shopId = mMessage.shopId
            mPresenter.modelId = mMessage.modelId
            mPresenter.offerId = offerId
            if (offerId > 0) {
                val offerInfoRequest = mPresenter.offerP2PInteractor
                offerInfoRequest.messageId = -1L
                offerInfoRequest.offerId = offerId
                offerInfoRequest.execute()
            }
            // The lookup carries the presenter's shopId and a one-element list holding the current
            // offerId.
            mPresenter.offerByIdsInteractor.submit(
                GetOfferByIdsInteractor.GetOfferByIdsData(mPresenter.shopId, listOf(mPresenter.offerId))
            )

            findViewById<TextView>(R.id.name).text = mMessage.itemName
            val deletedPrice = mMessage.priceBeforeDiscount
            val price = mMessage.originalPrice
            val currency = mMessage.currency
            // A null currency is passed as an empty string, because showPrices takes a non-null
            // String.
            showPrices(deletedPrice, price, currency ?: "")
            setPriceFromOffer(mMessage.offer)

            // The variation is shown only when both modelId is positive and modelName is
            // non-empty; otherwise the view is hidden.
            if (mMessage.modelId > 0 && !TextUtils.isEmpty(mMessage.modelName)) {
                findViewById<TextView>(R.id.variation).text = mMessage.modelName
            } else {
                findViewById<TextView>(R.id.variation).visibility = View.GONE
            }
            // Same image request as in onProductSelected: an empty URL loads null and keeps the
            // default placeholder, sized to twice baseSize and center-cropped.
            val imageSize = DimensionHelper.baseSize * 2
            val imageUrl = mMessage.imageUrl
            val icon = findViewById<ImageView>(R.id.icon)
            val resolvedUrl = if (TextUtils.isEmpty(imageUrl)) null else AppUtil.getThumbnailUrl(imageUrl)
            val request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(resolvedUrl)
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
            request.overrideSize(imageSize, imageSize)
            request.scaleType = ScaleType.CENTER_CROP
            request.into(icon)
            findViewById<ImageView>(R.id.icon).setOnClickListener { this.onProductClickListener?.onProductClicked() }
        }
    }

    /**
     * Picks between one price and two by deletedPrice: 0 or less renders only price in black87;
     * otherwise deletedPrice in black54, two spaces, then price in black87. For example,
     * deletedPrice 0 and price 500 show only the formatted 500.
     */
    fun showPrices(deletedPrice: Long, price: Long, currency: String) {
        if (deletedPrice <= 0) {
            val priceBuilder = com.amulyakhare.textie.f(context)
            val priceSpan = com.amulyakhare.textie.d.b(priceBuilder)
            priceSpan.f = AppUtil.formatNumber(price, currency)
            val priceStyle = priceSpan.b()
            priceStyle.c = AppTools.getColor(R.color.black87)
            (priceStyle.a as com.amulyakhare.textie.d.b).a()
            priceBuilder.g(findViewById<TextView>(R.id.price))
        } else {
            // Original price struck through, followed by the current price
            val priceBuilder = com.amulyakhare.textie.f(context)
            val deletedSpan = com.amulyakhare.textie.d.b(priceBuilder)
            deletedSpan.f = AppUtil.formatNumber(deletedPrice, currency)
            val deletedStyle = deletedSpan.b()
            deletedStyle.c = AppTools.getColor(R.color.black54)
            deletedStyle.e = true
            (deletedStyle.a as com.amulyakhare.textie.d.b).a()
            // Two spaces separate the old price from the current one within the same TextView.
            priceBuilder.d("  ").a()
            val priceSpan = com.amulyakhare.textie.d.b(priceBuilder)
            priceSpan.f = AppUtil.formatNumber(price, currency)
            val priceStyle = priceSpan.b()
            priceStyle.c = AppTools.getColor(R.color.black87)
            (priceStyle.a as com.amulyakhare.textie.d.b).a()
            priceBuilder.g(findViewById<TextView>(R.id.price))
        }
    }

    /**
     * Statuses outside 1 to 4 fall through the when without touching the title or buttons. Only a
     * pending offer can show buttons, and then only if hideButtons is false.
     */
    override fun onOfferSelected(offer: VMOffer) {
        // 1: pending, 2: accepted, 3: rejected, 4: cancelled
        when (offer.offerStatus) {
            1 -> {
                findViewById<TextView>(R.id.title).text = AppTools.getString(R.string.sp_offer_pending)
                findViewById<LinearLayout>(R.id.buttonContainer).visibility =
                    if (mMessage.hideButtons) View.GONE else View.VISIBLE
                findViewById<AppCompatButton>(R.id.buttonLeft).setOnClickListener { onProductClickListener?.onLeftButtonClicked() }
                findViewById<AppCompatButton>(R.id.buttonRight).setOnClickListener { onProductClickListener?.onRightButtonClicked() }
            }
            2 -> {
                findViewById<TextView>(R.id.title).text = AppTools.getString(R.string.sp_offer_accepted)
                findViewById<LinearLayout>(R.id.buttonContainer).visibility = View.GONE
            }
            3 -> {
                findViewById<TextView>(R.id.title).text = AppTools.getString(R.string.sp_offer_rejected)
                findViewById<LinearLayout>(R.id.buttonContainer).visibility = View.GONE
            }
            4 -> {
                findViewById<TextView>(R.id.title).text = AppTools.getString(R.string.sp_offer_cancelled)
                findViewById<LinearLayout>(R.id.buttonContainer).visibility = View.GONE
            }
        }

        // Re-renders the price block only for tax-applicable offers; setPriceFromOffer still
        // checks taxValue, so an applicable offer with zero tax is redrawn in the plain layout
        // from mMessage.price.
        if (offer.isTaxApplicable) {
            setPriceFromOffer(offer)
        }
    }

    /**
     * Runs only if setDialog attached this view to the dialog; without that, the presenter and its
     * events stay registered after the popup closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mPresenter.eventRegistrar.unregister()
        mScope.unregisterPresenter(mPresenter)
    }

    fun setDialog(dialog: MaterialDialog) {
        this.dialog = dialog
        this.dialog?.setOnDismissListener(this)
    }

    /**
     * Replaces any earlier listener, and handlers already set read the field at click time, so the
     * new listener takes effect immediately.
     */
    fun setOnProductClickedListener(listener: OfferListener) {
        onProductClickListener = listener
    }

}
