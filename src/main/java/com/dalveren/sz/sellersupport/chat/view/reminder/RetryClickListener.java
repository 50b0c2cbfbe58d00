/*
 * Retries the order info request for the message and reminder captured when the state 2 retry line
 * was drawn, by calling fetchOrderInfo on the owning view. It leaves the refresh state alone; the
 * fetch callbacks later write 3 or 2.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatMessage2;

public final class RetryClickListener implements View.OnClickListener {
    public final OrderReminderMessageView messageView;
    public final ChatMessage2 chat;
    public final ChatMsgUnratedOrderReminder reminder;

    public RetryClickListener(OrderReminderMessageView reminderMessageView, ChatMessage2 chatMessage2, ChatMsgUnratedOrderReminder chatMsgUnratedOrderReminder) {
        this.messageView = reminderMessageView;
        this.chat = chatMessage2;
        this.reminder = chatMsgUnratedOrderReminder;
    }

    @Override
    public final void onClick(View view) {
        this.messageView.fetchOrderInfo(this.chat, this.reminder);
    }
}
