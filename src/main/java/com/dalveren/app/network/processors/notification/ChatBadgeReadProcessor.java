/*
 * Handles a notification that a chat with a user was read. A null notification, or one without a
 * user id, is ignored. Otherwise it marks the user read in the badge store and queues a resync
 * task for that user if a resync is running. It then runs the chat interactor and fires
 * chatBadgeRead. Dependencies bundles the four collaborators, which are fetched from the
 * application component on every call.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.ChatBadgeResyncTask;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

import org.androidannotations.api.BackgroundExecutor;

import java.util.Objects;

public class ChatBadgeReadProcessor implements NotificationHandler {

    public static class Dependencies {

        public final EventBus util;
        public final ChatBadgeStore badgeStore;
        public final ChatBadgeResyncManager chatBadgeResync;
        public final ChatInteractor chatInteractor;

        public Dependencies(EventBus util, ChatBadgeStore badgeStore, ChatBadgeResyncManager chatBadgeResync, ChatInteractor chatInteractor) {
            this.util = util;
            this.badgeStore = badgeStore;
            this.chatBadgeResync = chatBadgeResync;
            this.chatInteractor = chatInteractor;
        }
    }

    @Override
    public void onNotification(Notification notification) {
        if (notification == null) return;
        Dependencies deps = ShopeeApplication.get().component.getChatBadgeReadDependencies();
        // If the component supplies no dependencies, this throws a NullPointerException before any
        // store is touched.
        Objects.requireNonNull(deps);

        if (notification.userid != null) {
            // The message id passed is -1L, where ChatBadgeMessageReadProcessor passes the
            // notification's msgid. notification.userid is unboxed here and below, so the null
            // check above is what keeps this line from throwing.
            deps.badgeStore.setServerRead(notification.userid, -1L);
            if (deps.chatBadgeResync.isSyncing) {
                ChatBadgeResyncManager manager = deps.chatBadgeResync;
                int userId = notification.userid;
                BackgroundExecutor.execute(new ChatBadgeResyncTask(manager, userId, true, true), null, 0L,
                        "ChatBadgeResyncManager");
            }
            deps.chatInteractor.execute();
            // The event fires last, after the store, resync and interactor steps.
            deps.util.events().chatBadgeRead.fire();
        }
    }
}
