package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage

/** An offer card of a sub-account chat. */
class ChatOfferCell : ChatOfferMessage() {
    /** The sub-account that sent it, 0 when none. */
    var subAccountId: Int = 0
}
