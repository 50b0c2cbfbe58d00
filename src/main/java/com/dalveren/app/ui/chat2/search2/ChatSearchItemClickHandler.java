/*
 * Click callback for a chat search result that opens the chat with the item's user through the
 * owner's router, passing 4 and true.
 */
package com.dalveren.app.ui.chat2.search2;

import com.dalveren.app.data.viewmodel.chat2.SearchChatItem;

public final class ChatSearchItemClickHandler implements SearchItem.ChatItemClickCallback {
    public final ChatSearchController owner;
    public final SearchChatItem item;

    @Override
    public void onClick() {
        this.owner.router.openChatWithUser(this.item.getUserId(), 4, true);
    }

    public ChatSearchItemClickHandler(ChatSearchController owner, SearchChatItem item) {
        this.owner = owner;
        this.item = item;
    }
}
