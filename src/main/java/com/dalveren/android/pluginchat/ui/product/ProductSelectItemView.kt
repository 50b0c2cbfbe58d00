/*
 * Shows one product as a row with image, title, price and a sold label, plus an optional checkbox
 * that adds the product to or removes it from the shared ProductCache. On construction it inflates
 * the layout, looks up the child views, injects its dependencies through the ChatComponent taken
 * from the context, and wires ProductItemPresenter into the ViewScope. Each row is filled by bind,
 * which stores the product, restores the checkbox from the cache and builds the image request,
 * labels and price text. Checkbox changes go through checkedChangeListener, which allows at most
 * four cached products and posts two bus events after every change.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.f as Textie
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.helper.ToastManager
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import com.dalveren.android.pluginchat.ui.base.Bindable
import com.dalveren.android.pluginchat.ui.base.ViewScope
import com.dalveren.android.pluginchat.util.formatDisplayPrice
import com.dalveren.android.pluginchat.util.formatPriceRange
import com.dalveren.android.pluginchat.wrapper.imageLoader
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductData
import javax.inject.Inject

/**
 * selectable decides in bind whether taps toggle the checkbox or the checkbox is hidden; the
 * context must implement HasComponent and return a ChatComponent, or the casts in init throw
 * ClassCastException.
 */
class ProductSelectItemView(context: Context, private val selectable: Boolean) : FrameLayout(context), Bindable<ProductData> {

    /**
     * Inflated with attachToRoot false so init can add it as the only child; it must stay above
     * the findViewById fields, since property initializers run in declaration order.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.cpl_chat_product_select_item_view, this, false)

    @Inject
    lateinit var uiEventBus: UiEventBus

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var mScope: ViewScope

    @Inject
    lateinit var mPresenter: ProductItemPresenter

    /**
     * productsById holds the checked products keyed by productId; bind reads it to restore each
     * row's checkbox, and the listener's size check caps it at four entries.
     */
    @Inject
    lateinit var chatProductSelectManager: ProductCache

    /**
     * Set by bind; until then checkedChangeListener returns at once without touching the cache or
     * posting events.
     */
    var product: ProductData? = null
    /**
     * Each lookup throws NullPointerException naming the missing id, so a layout lacking any of
     * these seven views fails while the view is constructed.
     */
    val checkbox: CheckBox = contentView.findViewById<CheckBox>(R.id.checkbox)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.checkbox))
    private val icon: ImageView = contentView.findViewById<ImageView>(R.id.icon)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.icon))
    private val price: TextView = contentView.findViewById<TextView>(R.id.price)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.price))
    private val quantity: TextView = contentView.findViewById<TextView>(R.id.quantity)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.quantity))
    private val soldLabel: TextView = contentView.findViewById<TextView>(R.id.sold_label)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.sold_label))
    private val title: TextView = contentView.findViewById<TextView>(R.id.title)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.title))
    private val variation: TextView = contentView.findViewById<TextView>(R.id.variation)
        ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.variation))

    /**
     * Runs after the field initializers, so contentView and its children already exist; inject
     * must come before the presenter calls because the lateinit fields throw if read before
     * injection.
     */
    init {
        addView(contentView)
        val mContentView = contentView as RelativeLayout
        val component = (context as HasComponent).getComponent() as ChatComponent
        component.inject(this)
        mScope.addPresenter(mPresenter)
        mPresenter.view = this
        mPresenter.eventHandler.register()
    }

    val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Without a bound product there is no productId to store, so the change is ignored
                // and no events are posted.
                val productData = product ?: return
                if (isChecked) {
                    // With four products already cached a fifth check is refused; a product whose
                    // minimumQuantity is -228 is refused as well, each case with its own toast.
                    if (chatProductSelectManager.productsById.size >= 4) {
                        // The listener is removed while reverting so setting isChecked to false
                        // does not re-enter this method and remove the product; it is then put
                        // back.
                        checkbox.setOnCheckedChangeListener(null)
                        checkbox.isChecked = false
                        checkbox.setOnCheckedChangeListener(this)
                        ToastManager.instance.showToast(R.string.sp_select_product_max_reached)
                    } else if (productData.minimumQuantity == -228) {
                        checkbox.setOnCheckedChangeListener(null)
                        checkbox.isChecked = false
                        checkbox.setOnCheckedChangeListener(this)
                        ToastManager.instance.showToast(R.string.sp_item_detail_not_ready)
                    } else {
                        // put with a productId already present replaces that entry, so a duplicate
                        // check does not raise the count.
                        chatProductSelectManager.productsById.put(productData.productId, productData)
                    }
                } else {
                    // Removing an id that is not cached leaves the map unchanged.
                    chatProductSelectManager.productsById.remove(productData.productId)
                }
                // Both buses post through the shared appkit bus, each on its own channel
                uiEventBus.let {
                    com.ixtefen.android.appkit.eventbus.EventBus.post(
                        "CPL_ON_PRODUCT_CHECK_CHANGE",
                        com.ixtefen.android.appkit.eventbus.EventBusMessage(),
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS
                    )
                }
                // Both events are posted after every call, including refused checks.
                eventBus.let {
                    com.ixtefen.android.appkit.eventbus.EventBus.post(
                        "CPL_NOTIFY_SIBLINGS",
                        com.ixtefen.android.appkit.eventbus.EventBusMessage(),
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
                    )
                }
            }
        }

    /**
     * Flipping isChecked here runs checkedChangeListener, so a tap anywhere on the row follows the
     * same limits as tapping the checkbox.
     */
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            checkbox.isChecked = !checkbox.isChecked
        }
    }

    override fun bind(data: ProductData) {
        val productData = data
        product = productData

        if (selectable) {
            setOnClickListener(clickListener)
            // The listener is removed first so restoring the cached state does not fire
            // checkedChangeListener, which would otherwise change the cache and post events for a
            // row that is only being rebound.
            checkbox.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
            checkbox.isChecked = chatProductSelectManager.productsById.containsKey(productData.productId)
            checkbox.setOnCheckedChangeListener(checkedChangeListener)
        } else {
            // Non-selectable rows never get clickListener or checkedChangeListener, so they cannot
            // change the cache.
            checkbox.setVisibility(View.GONE)
        }
        title.text = productData.subtitle

        val dimen = com.ixtefen.android.appkit.tools.helper.Dimens.imageSizeHalf * 2
        imageLoader.getRequestManager(context).into(icon)
        val requestManager = imageLoader.getRequestManager(context)
        val imageList = productData.images
        var imageUrl: String? = null
        if (!imageList.isNullOrEmpty()) {
            // Only the first of the comma-separated images is shown
            imageUrl = imageList.split(",").toTypedArray()[0]
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                if (!imageUrl.endsWith("_tn")) {
                    imageUrl = imageUrl + "_tn"
                }
                imageUrl = AppContext.imageUrlPrefix + imageUrl
            }
        }
        val request = requestManager.load(imageUrl)
        // The placeholder drawable stands in for the product image until the load finishes.
        request.placeholder(R.drawable.cpl_ic_product_default)
        request.overrideSize(dimen, dimen)
        request.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_CROP
        request.into(icon)

        val status = productData.status
        var soldLabelVisibility: Int = View.GONE
        // Out of stock shows the label unless minimumQuantity is -228; a set 0x80 or 0x100 bit in
        // status shows it anyway, so status 0x100 with stock available still shows it.
        if (productData.minimumQuantity != -228 && productData.isOutOfStock()) {
            soldLabelVisibility = View.VISIBLE
        } else if ((status and 0x80) == 128 || (status and 0x100) == 256) {
            soldLabelVisibility = View.VISIBLE
        }
        variation.setVisibility(View.GONE)
        quantity.setVisibility(View.INVISIBLE)
        soldLabel.setVisibility(soldLabelVisibility)
        // The text follows the same two status bits, choosing R.string.unlisted when either is set
        // and sp_label_sold_out otherwise, so an out-of-stock product with status 0 reads sold
        // out.
        soldLabel.setText(if ((status and 0x80) == 128 || (status and 0x100) == 256) R.string.unlisted else R.string.sp_label_sold_out)
        // Out-of-stock titles take black54, all others black87.
        if (productData.isOutOfStock()) {
            title.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black54))
        } else {
            title.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black87))
        }

        // Four cases: a discounted product pairs formatPriceRange, assigned black26 with e set
        // true, and two spaces with formatDisplayPrice; an undiscounted one uses
        // formatDisplayPrice alone.
        val priceStr: Textie
        // Out of stock, the display price is assigned black54 after a range or black26 when alone;
        // in stock, it is assigned primary in both cases.
        if (productData.isOutOfStock()) {
            priceStr = if (productData.hasPriceDiscount()) {
                val textie = Textie(context)
                val rangeText = com.amulyakhare.textie.d.b(textie)
                rangeText.f = formatPriceRange(productData)
                val rangeStyle = rangeText.b()
                rangeStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black26)
                rangeStyle.e = true
                (rangeStyle.a as com.amulyakhare.textie.d.b).a()
                textie.d("  ").a()
                val priceText = com.amulyakhare.textie.d.b(textie)
                priceText.f = formatDisplayPrice(productData, true)
                val priceStyle = priceText.b()
                priceStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black54)
                (priceStyle.a as com.amulyakhare.textie.d.b).a()
                textie
            } else {
                val textie = Textie(context)
                val formattedPrice = formatDisplayPrice(productData, true)
                val priceText = com.amulyakhare.textie.d.b(textie)
                priceText.f = formattedPrice
                val priceStyle = priceText.b()
                priceStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black26)
                (priceStyle.a as com.amulyakhare.textie.d.b).a()
                textie
            }
        } else if (productData.hasPriceDiscount()) {
            val textie = Textie(context)
            val rangeText = com.amulyakhare.textie.d.b(textie)
            rangeText.f = formatPriceRange(productData)
            val rangeStyle = rangeText.b()
            rangeStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black26)
            rangeStyle.e = true
            (rangeStyle.a as com.amulyakhare.textie.d.b).a()
            textie.d("  ").a()
            val priceText = com.amulyakhare.textie.d.b(textie)
            priceText.f = formatDisplayPrice(productData, true)
            val priceStyle = priceText.b()
            priceStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.primary)
            (priceStyle.a as com.amulyakhare.textie.d.b).a()
            priceStr = textie
        } else {
            val textie = Textie(context)
            val formattedPrice = formatDisplayPrice(productData, true)
            val priceText = com.amulyakhare.textie.d.b(textie)
            priceText.f = formattedPrice
            val priceStyle = priceText.b()
            priceStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.primary)
            (priceStyle.a as com.amulyakhare.textie.d.b).a()
            priceStr = textie
        }
        // The finished text is applied through g with the price view, which is not otherwise set
        // in this method.
        priceStr.g(price)
    }
}
