package com.dalveren.app.ui.subaccount.data.viewmodel

import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.ui.chat2.popup.ChatOfferDetail

/**
 * The offer a sub-account's offer popup shows (from the offer list or from an offer message), and
 * whether its accept/reject buttons stay hidden.
 */
open class OfferSelectionModel : ChatOfferDetail {
    val hideButtons: Boolean

    constructor(history: VMOfferHistory, hideButtons: Boolean) : super(history) {
        this.hideButtons = hideButtons
    }

    constructor(message: ChatOfferMessage, hideButtons: Boolean) : super(message) {
        this.hideButtons = hideButtons
    }
}
