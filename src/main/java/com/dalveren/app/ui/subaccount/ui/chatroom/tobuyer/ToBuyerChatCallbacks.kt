package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.materialdialogs.MaterialDialog

/** "Close this conversation?": confirming sends the "closed" status. */
class ToBuyerChatCloseCallback(val view: ToBuyerChatView) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        view.mPresenter.changeConversationStatus("closed")
    }
}

/** A message held back for the chat rules: "send anyway" sends it again, "don't send" leaves it. */
class ToBuyerChatViolationCallback(val view: ToBuyerChatView, val message: ChatMessage) : DialogListener {
    override fun onNegative() {
        val requestId = message.getRequestId() ?: return
        view.mPresenter.cursorHelper.resendInteractor.execute(
            com.dalveren.app.ui.subaccount.domain.chatroom.ResendMessageInteractor.Request(
                view.mPresenter.data.bizId, requestId, view.mPresenter.currentConversationKey()
            )
        )
    }
}
