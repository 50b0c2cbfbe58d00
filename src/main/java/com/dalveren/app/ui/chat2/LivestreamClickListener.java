/*
 * Click handler for a chat list row with a livestream: it logs the conversation click, records the
 * row's user as the target user, then opens that livestream session.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

public final class LivestreamClickListener implements android.view.View.OnClickListener{
    public final ChatItemView owner;

    public LivestreamClickListener(ChatItemView itemView) {
        this.owner = itemView;
    }

    @Override
    public final void onClick(View view) {
        ChatItemView itemView = this.owner;
        // Rows with no chat item or no livestream session ID ignore the click.
        if (itemView.chatItem == null || itemView.chatItem.getLivestreamSessionId() == null) {
            return;
        }
        // Has-offer is sent as true when the offer count is above 0.
        ChatTracker.trackConversationClick(itemView.chatItem.getPChatId(), itemView.chatItem.getUserId(), itemView.chatItem.getUnreadCount(), itemView.chatItem.getOfferCount() > 0, true, itemView.chatItem.getLivestreamSessionId(), itemView.shopInfo.getShopId(), itemView.pageSource);
        itemView.targetUser.userId = Long.valueOf(itemView.chatItem.getUserId()).longValue();
        itemView.navigator.openLiveStream(itemView.chatItem.getLivestreamSessionId(), "#chat_list", null, null);
    }
}
