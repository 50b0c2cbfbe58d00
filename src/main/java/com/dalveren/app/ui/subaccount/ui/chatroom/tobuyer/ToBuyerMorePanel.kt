package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.es.R

/**
 * The "more" panel of the buyer chat: gallery and camera always, and, with [showMoreOptions], the
 * product, order, offer and evaluation options. Each button posts its event on the UI bus, where
 * the chat room's registrar handles it.
 */
class ToBuyerMorePanel(context: Context, private val showMoreOptions: Boolean) : LinearLayout(context) {

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            return
        }
        orientation = HORIZONTAL
        addOption(R.string.sp_label_gallery, "GOTO_GALLERY_SELECTION")
        addOption(R.string.sp_label_camera, "GOTO_CAMERA_SELECTION")
        if (showMoreOptions) {
            addOption(R.string.sp_label_product, "OPTION_GOTO_PRODUCT_SELECTION")
            addOption(R.string.sp_label_orders, "OPTION_GOTO_ORDER_SELECTION")
            addOption(R.string.sp_label_offers, "CHAT_OPTION_OFFER")
            addOption(R.string.sp_label_evaluation, "CHAT_OPTION_EVALUATION")
        }
    }

    private fun addOption(labelRes: Int, event: String) {
        val button = Button(context)
        button.setText(labelRes)
        button.setOnClickListener { EventBus.post(event, EventBusMessage(), EventBus.BusType.UI_BUS) }
        addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
