/*
 * Records that a chat message was read on the server. It stores the read point for the sending
 * user in the badge store and queues a background resync for that user, but only while a badge
 * resync is in progress. It then runs the chat interactor. Its three collaborators are fetched
 * from the application component on every call.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.ChatBadgeResyncTask;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

import org.androidannotations.api.BackgroundExecutor;

public class ChatBadgeMessageReadProcessor implements NotificationHandler {
    @Override
    public void onNotification(Notification notification) {
        int fromId = AppTools.toInt(notification.userid);
        long msgId = AppTools.toLong(notification.msgid);

        final ChatBadgeStore badgeStore = ShopeeApplication.get().component.getChatBadgeStore();
        final ChatBadgeResyncManager chatBadgeResync = ShopeeApplication.get().component.getChatBadgeResyncManager();
        final ChatInteractor chatInteractor = ShopeeApplication.get().component.chatInteractor();

        // The read point is recorded before any resync task is queued.
        badgeStore.setServerRead(fromId, msgId);
        if (chatBadgeResync.isSyncing) {
            // With a null id and zero delay, the task joins the BackgroundExecutor serial queue
            // named "ChatBadgeResyncManager", so it runs in order with other tasks queued under
            // that name.
            BackgroundExecutor.execute(new ChatBadgeResyncTask(chatBadgeResync, fromId, true, true), null, 0L,
                    "ChatBadgeResyncManager");
        }
        chatInteractor.execute();
    }
}
