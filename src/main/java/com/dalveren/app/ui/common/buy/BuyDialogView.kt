package com.dalveren.app.ui.common.buy

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopApiProvider
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.AddCartInteractor
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.ui.chat2.ProductMessageParams
import com.dalveren.app.web.protocol.AddCartMessage
import com.dalveren.es.R
import javax.inject.Provider

/**
 * The buy panel of an item in a bottom sheet: its name and price, the quantity (1 up to 999) and
 * the button that puts it into the cart; the sheet closes once the item is sent. mode says where
 * the panel was opened from (7: a chat).
 */
class BuyDialogView(context: Context, val mode: Int) : LinearLayout(context) {

    private val nameView = TextView(context)
    private val priceView = TextView(context)
    private val quantityView = TextView(context)
    private val scrollingView = ScrollView(context)
    private var message: AddCartMessage? = null
    private var trackingData: ProductMessageParams? = null
    private var dialog: Dialog? = null
    var quantity = 1
        private set

    public override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.dp12)
        setPadding(padding, padding, padding, padding)
        val details = LinearLayout(context)
        details.orientation = VERTICAL
        details.addView(nameView)
        details.addView(priceView)
        scrollingView.addView(details)
        addView(scrollingView)

        val quantityRow = LinearLayout(context)
        quantityRow.gravity = Gravity.CENTER_VERTICAL
        val minus = Button(context)
        minus.text = "-"
        minus.setOnClickListener { setQuantity(quantity - 1) }
        val plus = Button(context)
        plus.text = "+"
        plus.setOnClickListener { setQuantity(quantity + 1) }
        quantityRow.addView(minus)
        quantityRow.addView(quantityView)
        quantityRow.addView(plus)
        addView(quantityRow)

        val add = Button(context)
        add.setText(R.string.sp_label_add_to_cart)
        add.setOnClickListener { addToCart() }
        addView(add)
        setQuantity(quantity)
    }

    fun setData(message: AddCartMessage) {
        this.message = message
        nameView.text = message.itemName
        priceView.text = AppUtil.formatNumber(message.price, message.currency)
        setQuantity(if (message.quantity > 0) message.quantity else 1)
    }

    fun setTrackingData(trackingData: ProductMessageParams?) {
        this.trackingData = trackingData
    }

    fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }

    fun getScrollingView(): View = scrollingView

    private fun setQuantity(value: Int) {
        quantity = value.coerceIn(1, 999)
        quantityView.text = quantity.toString()
    }

    /** Sends the item, with the model chosen before and the quantity picked here, to the cart. */
    private fun addToCart() {
        val message = message ?: return
        message.quantity = quantity
        val component = ShopeeApplication.get().component
        val cartApi = ShopApiProvider(null, Provider { component.getRetrofit() }).get() as CartApi
        AddCartInteractor(component.eventBus(), cartApi)
            .addToCart(message.shopID, message.itemID, quantity, message.selectedModelId, message)
        dialog?.dismiss()
    }

    /** Called when the sheet closes: the panel lets go of it. */
    fun onDismiss() {
        dialog = null
    }
}
