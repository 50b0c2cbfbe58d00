/*
 * Forwards a cancel-order dialog's two outcomes to the presenter's shared cancel interactor.
 * Confirming and dismissing both set the message's request id and the main chat id on that
 * interactor and differ only in the dismissed flag. Confirming also records a click event.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.dialog.DialogActionListener

class CancelOrderDialogListener(
    val chatPresenter: BaseChatView,
    val message: ChatMessage
) : DialogActionListener {

    override fun onConfirmCancel() {
        val presenter = chatPresenter.presenter
        val requestId = message.requestId
        val interactor = presenter.cancelOrderInteractorAlt
        interactor.requestId = requestId
        interactor.isDismissed = false
        interactor.toUserId = presenter.mainChatId
        interactor.execute()

        ChatTracker.trackPage(
            "click",
            "cancel_order_popup",
            "send_button"
        )
    }

    override fun onDismissCancel() {
        val presenter = chatPresenter.presenter
        val requestId = message.requestId
        val interactor = presenter.cancelOrderInteractorAlt
        interactor.requestId = requestId
        // Dismissing still executes the interactor, with isDismissed true, but sends no tracking
        // event.
        interactor.isDismissed = true
        interactor.toUserId = presenter.mainChatId
        interactor.execute()
    }
}
