/*
 * Option-list listener for a conversation. The first option reports the chat's user through the
 * list presenter's report interactor, and any other option opens the delete confirmation.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.ReportUserInteractor;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.materialdialogs.MaterialDialog;

public class ChatItemDeleteCallback implements DialogItemClickListener {

    public final ChatConversationView chatView;
    public final ChatItem2 chatItem;

    public ChatItemDeleteCallback(ChatConversationView chatView, ChatItem2 chatItem) {
        this.chatView = chatView;
        this.chatItem = chatItem;
    }

    @Override
    public void onItemClick(MaterialDialog materialDialog, View view, int which, CharSequence text) {
        // Only index 0 reports; every other index, however many options the dialog shows, falls
        // through to delete confirmation.
        if (which != 0) {
            ChatConversationView.confirmDelete(chatView, chatItem);
        } else {
            ChatListPresenter chatHelper = chatView.chatHelper;
            int userId = chatItem.getUserId();
            chatHelper.reportInteractor.run(new ReportUserInteractor.Data(userId));
        }
    }
}
