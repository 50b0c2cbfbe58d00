package com.dalveren.app.manager;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the chat badges in line with the stored chats: a conversation's badge takes its chat's
 * last message, so a chat whose newest message is past the last read one counts as unread. Each
 * conversation is resynced once per session unless forced; after login every stored chat is
 * (isSyncing while that runs), and conversations asked for meanwhile wait in pendingConvIds.
 * syncedConvIds and pendingConvIds are guarded by the class monitor, as CacheClearTask holds it.
 */
public class ChatBadgeResyncManager {

    public final UserInfo userInfo;
    public final ChatApi chatApi;
    public final ChatBadgeStore badgeStore;
    public final ChatP2PStore chatStore;
    public final EventBus eventBus;
    public final ChatInteractor chatInteractor;

    public volatile boolean isSyncing;
    /** Conversations asked for while the login resync ran, resynced right after it. */
    public final Set<Long> pendingConvIds = new LinkedHashSet<>();
    /** Conversations resynced in this session. */
    public final Set<Long> syncedConvIds = new HashSet<>();

    public ChatBadgeResyncManager(UserInfo userInfo, ChatApi chatApi, ChatBadgeStore badgeStore,
                                  ChatP2PStore chatStore, EventBus eventBus, ChatInteractor chatInteractor) {
        this.userInfo = userInfo;
        this.chatApi = chatApi;
        this.badgeStore = badgeStore;
        this.chatStore = chatStore;
        this.eventBus = eventBus;
        this.chatInteractor = chatInteractor;
    }

    /** After login: every stored chat, then the conversations that waited meanwhile. */
    public void fetchUnreadCounts() {
        if (!userInfo.isLoggedIn()) {
            return;
        }
        isSyncing = true;
        List<Long> convIds = new ArrayList<>();
        try {
            for (DBChat chat : chatStore.getRecentChats(Long.MAX_VALUE)) {
                convIds.add(chat.getPChatId());
            }
            new CacheClearTask(this).run();
            update(convIds, true);
        } finally {
            isSyncing = false;
        }
        new BadgeRefreshTask(this).run();
    }

    /** The chat with this user. */
    public void resyncUser(int userId, boolean force, boolean notify) {
        DBChat chat = chatStore.getChat(userId);
        if (chat != null) {
            resyncConvIds(java.util.Collections.singletonList(chat.getPChatId()), force, notify);
        }
    }

    public void resyncConversation(Long convId, boolean force, boolean notify) {
        if (convId != null) {
            resyncConvIds(java.util.Collections.singletonList(convId), force, notify);
        }
    }

    /** With notify, the chat badge is counted again once the badges changed. */
    public void resyncConvIds(List<Long> convIds, boolean force, boolean notify) {
        if (!userInfo.isLoggedIn()) {
            return;
        }
        List<Long> toSync = new ArrayList<>();
        synchronized (ChatBadgeResyncManager.class) {
            for (Long convId : convIds) {
                if (isSyncing && !force) {
                    pendingConvIds.add(convId);
                } else if (force || !syncedConvIds.contains(convId)) {
                    pendingConvIds.remove(convId);
                    toSync.add(convId);
                }
            }
        }
        if (!toSync.isEmpty()) {
            update(toSync, notify);
        }
    }

    /** The newest message id among the stored one-to-one chats, 0 when none is stored. */
    public long getMaxLastReceivedMsgId() {
        long max = 0L;
        for (DBChat chat : chatStore.getRecentChats(Long.MAX_VALUE)) {
            max = Math.max(max, chat.getLastMsgId());
        }
        return max;
    }

    private void update(List<Long> convIds, boolean notify) {
        for (Long convId : convIds) {
            DBChat chat = chatStore.getChatById(convId);
            if (chat != null) {
                badgeStore.setLastMessage(chat.getUserId(), chat.getLastMsgId());
            }
            synchronized (ChatBadgeResyncManager.class) {
                syncedConvIds.add(convId);
            }
        }
        if (notify) {
            chatInteractor.execute();
        }
    }
}
