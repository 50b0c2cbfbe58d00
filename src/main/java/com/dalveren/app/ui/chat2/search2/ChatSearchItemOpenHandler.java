/*
 * Click callback for a message hit in chat search. It builds an intent for ChatActivity_ aimed at
 * the item's user and message, carries the owner's highlight keyword, and starts it from the
 * router's activity.
 */
package com.dalveren.app.ui.chat2.search2;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.ChatSource;
import com.dalveren.app.util.AppRouter;

import java.util.Objects;

public final class ChatSearchItemOpenHandler implements SearchItem.ChatItemClickCallback {
    public final ChatSearchController owner;
    public final SearchChatItem item;

    @Override
    public void onClick() {
        AppRouter router = this.owner.router;
        String highlightKeyword = this.owner.highlightKeyword;
        int userId = this.item.getUserId();
        long messageId = this.item.getMessageId();
        // The router is read from the owner and checked here, so a null router fails before any
        // intent is built.
        Objects.requireNonNull(router);
        ChatIntention intention = new ChatIntention(0L, 0, 0L);
        Activity activity = router.activity;
        Intent intent = new Intent(activity, ChatActivity_.class);
        intent.putExtra("intention", intention);
        intent.putExtra("toUserId", userId);
        // The message id is wrapped in ChatSource.Message as the jump target.
        intent.putExtra("jumpType", new ChatSource.Message(messageId));
        intent.putExtra("highlightKeywordMessage", highlightKeyword);
        intent.putExtra("entryPoint", 4);
        intent.putExtra("shouldUseFriendUsername", true);
        if (activity instanceof Activity) {
            // A negative request code such as -1 starts the activity without a result being
            // delivered back to onActivityResult.
            activity.startActivityForResult(intent, -1, null);
        } else {
            activity.startActivity(intent, null);
        }
    }

    public ChatSearchItemOpenHandler(ChatSearchController owner, SearchChatItem item) {
        this.owner = owner;
        this.item = item;
    }
}
