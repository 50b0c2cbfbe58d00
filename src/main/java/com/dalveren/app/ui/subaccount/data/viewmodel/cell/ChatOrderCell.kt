package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** An order card of a sub-account chat. */
class ChatOrderCell : ChatMessage() {
    var checkoutId: Long = 0
    var orderSN: String = ""
    var totalPrice: Long = 0
    var currency: String = ""
    var orderStatus: String = ""
    var imageList: List<String> = ArrayList()
    var listType: Int = 0

    /** -1 unknown, 1 a refund was requested, 0 not. */
    var returnRequested: Int = -1
    var sellerEstimatedEscrow: Long = 0
    var buyerPayAmount: Long = 0

    /** The sub-account that sent it, 0 when none. */
    var subAccountId: Int = 0
}
