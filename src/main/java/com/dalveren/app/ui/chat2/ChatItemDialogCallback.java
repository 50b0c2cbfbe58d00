/*
 * Option-list listener for a conversation. The first option blocks the chat's user through the
 * list presenter's block interactor, and any other option opens the delete confirmation.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.BlockUserInteractor;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.materialdialogs.MaterialDialog;

public class ChatItemDialogCallback implements DialogItemClickListener {

    public final ChatConversationView chatView;
    public final ChatItem2 chatItem;

    public ChatItemDialogCallback(ChatConversationView chatView, ChatItem2 chatItem) {
        this.chatView = chatView;
        this.chatItem = chatItem;
    }

    @Override
    public void onItemClick(MaterialDialog materialDialog, View view, int which, CharSequence text) {
        // Only index 0 blocks; every other index, however many options the dialog shows, asks to
        // confirm deletion.
        if (which != 0) {
            ChatConversationView.confirmDelete(chatView, chatItem);
        } else {
            ChatListPresenter chatHelper = chatView.chatHelper;
            int userId = chatItem.getUserId();
            chatHelper.blockInteractor.run(new BlockUserInteractor.Data(userId, 0L));
        }
    }
}
