/*
 * Applies a server chat-clear notification. It deletes the conversation messages with the peer
 * from before the clear time, then deletes the chat entry for that peer, and finally fires
 * chatCleared. Dependencies carries the event bus and the two stores, which are fetched from the
 * application component on every call.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

import java.util.Objects;

public class ChatClearProcessor implements NotificationHandler {
    public static class Dependencies {

        public final EventBus util;
        public final ChatP2PStore store;
        public final ChatMessageStore chatStore;

        public Dependencies(EventBus util, ChatP2PStore store, ChatMessageStore chatStore) {
            this.util = util;
            this.store = store;
            this.chatStore = chatStore;
        }
    }

    @Override
    public void onNotification(Notification notification) {
        Dependencies deps = ShopeeApplication.get().component.chatClearDependencies();
        // Throws before any deletion if the component supplies no dependencies.
        Objects.requireNonNull(deps);

        int peer = AppTools.toInt(notification.userid);
        int clearTime = AppTools.toInt(notification.chat_clear_time);

        // Messages are removed before the chat entry, and chatCleared fires only after both
        // deletions return.
        deps.chatStore.deleteConversationBefore(peer, clearTime);
        deps.store.deleteChat(peer);
        deps.util.events().chatCleared.fire();
    }
}
