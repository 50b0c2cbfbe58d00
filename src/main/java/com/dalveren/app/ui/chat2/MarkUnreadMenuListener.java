package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Handles the long-press menu of a read chat: item 0 marks it unread, and any other index asks to
 * delete the chat.
 */
public class MarkUnreadMenuListener implements DialogItemClickListener {

    public final ChatConversationView chatView;
    public final ChatItem2 chatItem;

    public MarkUnreadMenuListener(ChatConversationView chatView, ChatItem2 chatItem) {
        this.chatView = chatView;
        this.chatItem = chatItem;
    }

    @Override
    public void onItemClick(MaterialDialog materialDialog, View view, int which, CharSequence text) {
        if (which != 0) {
            ChatConversationView.confirmDelete(chatView, chatItem);
        } else {
            ShopeeApplication.get().component.getChatBadgeStore().setUnread(chatItem.getUserId());
            chatItem.setUnreadCount(1);
            if (chatView.adapter != null) {
                chatView.adapter.notifyDataSetChanged();
            }
        }
    }
}
