package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Handles the long-press menu of an unread chat: item 0 marks it read, and any other index asks to
 * delete the chat.
 */
public class MarkReadMenuListener implements DialogItemClickListener {

    public final ChatConversationView chatView;
    public final ChatItem2 chatItem;

    public MarkReadMenuListener(ChatConversationView chatView, ChatItem2 chatItem) {
        this.chatView = chatView;
        this.chatItem = chatItem;
    }

    @Override
    public void onItemClick(MaterialDialog materialDialog, View view, int which, CharSequence text) {
        if (which != 0) {
            ChatConversationView.confirmDelete(chatView, chatItem);
        } else {
            ShopeeApplication.get().component.getChatBadgeStore().setRead(chatItem.getUserId());
            chatItem.setUnreadCount(0);
            if (chatView.adapter != null) {
                chatView.adapter.notifyDataSetChanged();
            }
        }
    }
}
