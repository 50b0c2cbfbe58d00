/*
 * Confirm-dialog listener for deleting a conversation. On positive it shows the loading indicator,
 * then submits a delete request built from the chat item's ids through the list presenter.
 * Cancelling does nothing.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.base.AsyncInteractor;
import com.dalveren.app.domain.interactor.chat.DeleteChatInteractor;
import com.dalveren.app.ui.dialog.DialogListener;

public class ChatDeleteConfirmCallback implements DialogListener {

    public final ChatConversationView chatView;
    public final ChatItem2 chatItem;

    public ChatDeleteConfirmCallback(ChatConversationView chatView, ChatItem2 chatItem) {
        this.chatView = chatView;
        this.chatItem = chatItem;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        ChatListPresenter chatHelper = chatView.chatHelper;
        long pChatId = chatItem.getPChatId();
        int userId = chatItem.getUserId();
        ((ChatConversationView) chatHelper.getChatView()).loadingController.show(null);
        AsyncInteractor deleteInteractor = chatHelper.getDeleteChatInteractor();
        deleteInteractor.submit(new DeleteChatInteractor.Data(pChatId, userId));
    }
}
