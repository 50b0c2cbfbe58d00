package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** A product card of a sub-account chat. */
class ChatProductCell : ChatMessage() {
    var price: String? = null
    var priceBeforeDiscount: String? = null
    var name: String? = null
    var thumbUrl: String? = null
    var snapshotId: Long? = null
    var modelName: String = ""

    /** -1 when the message gave no quantity. */
    var productCount: Int = -1
    var priceMask: Boolean = false
    var subAccountName: String? = null
}
