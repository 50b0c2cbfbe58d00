package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

/** How far an image sent to a buyer has uploaded. */
class SendImageInteractor {

    class Progress(val conversationKey: Int, val requestId: String?, val progress: Int)
}
