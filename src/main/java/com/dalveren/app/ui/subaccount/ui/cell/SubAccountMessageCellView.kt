package com.dalveren.app.ui.subaccount.ui.cell

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOfferCell
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOrderCell
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatProductCell
import com.dalveren.app.util.OrderNavigator

/**
 * A card message of a sub-account chat (product, order or offer): its title line and its price or
 * status line (an offer: its item's name, and who offered what or the reply's wording); any other
 * message shows its text. [isQuotable] tells whether the chat lets the card
 * be quoted. A tap on an offer card sends it as SA_OFFER_ITEM_CLICK, which opens its detail.
 */
@SuppressLint("ViewConstructor")
class SubAccountMessageCellView(context: Context, val isQuotable: Boolean) : LinearLayout(context),
    BaseCell2<ChatMessage> {

    private val titleView = TextView(context)
    private val detailView = TextView(context)
    private var message: ChatMessage? = null
    private val offerClickListener = OnClickListener {
        OrderNavigator().events().saOfferItemClick.also { it.data = message }.post()
    }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(detailView)
    }

    override fun bind(data: ChatMessage) {
        message = data
        when (data) {
            is ChatProductCell -> {
                titleView.text = data.name
                detailView.text = if (data.modelName.isEmpty()) data.price else data.modelName + "  " + data.price
            }
            is ChatOrderCell -> {
                titleView.text = data.orderSN
                detailView.text = data.orderStatus + "  " +
                    BsCurrencyHelper.formatPrice(data.totalPrice, data.currency, true)
            }
            is ChatOfferCell -> {
                titleView.text = data.itemName
                detailView.text = data.text
                setOnClickListener(offerClickListener)
            }
            else -> {
                titleView.text = data.text
                detailView.text = null
            }
        }
    }
}
