package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The signed-in user's chat badges: for each conversation (keyed by the peer's user id, or by the
 * conversation id for agent chats, biz type 3) the last message id and the last id read here and
 * on the server. A conversation is unread while its last message is newer than its last read one;
 * a read not yet confirmed by the server is sent again after login.
 */
public class ChatBadgeStore {
    private static final int BIZ_AGENT = 3;

    /** One conversation's badge. */
    public static class ChatBadgeItem {
        public long lastMsgId;
        public long lastReadMsgId;
        public long serverReadMsgId;

        public long getLastMsgId() {
            return lastMsgId;
        }

        public long getLastReadMsgId() {
            return lastReadMsgId;
        }

        public boolean isUnread() {
            return lastMsgId > lastReadMsgId;
        }
    }

    /** The badges of one kind of chat by conversation key. */
    public static class ChatBadges {
        public HashMap<Long, ChatBadgeItem> badgeMap = new HashMap<>();
    }

    private final TypedDataStore<ChatBadges> buyerBadgeStore;
    private final TypedDataStore<ChatBadges> agentBadgeStore;

    public ChatBadgeStore(DataStore dataStore) {
        buyerBadgeStore = new TypedDataStore<>(dataStore, "chat_badges_buyer", "{}", new TypeToken<ChatBadges>() {
        });
        agentBadgeStore = new TypedDataStore<>(dataStore, "chat_badges_agent", "{}", new TypeToken<ChatBadges>() {
        });
    }

    public synchronized ChatBadges getBuyerBadges() {
        ChatBadges badges = buyerBadgeStore.get();
        return badges != null && badges.badgeMap != null ? badges : new ChatBadges();
    }

    public synchronized ChatBadges getAgentBadges() {
        ChatBadges badges = agentBadgeStore.get();
        return badges != null && badges.badgeMap != null ? badges : new ChatBadges();
    }

    /** How many buyer conversations hold unread messages. */
    public int getUnreadCount() {
        int count = 0;
        for (ChatBadgeItem item : getBuyerBadges().badgeMap.values()) {
            if (item != null && item.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /** 1 when the conversation with this user holds unread messages, else 0. */
    public int getUnreadCount(int userId) {
        ChatBadgeItem item = getBuyerBadges().badgeMap.get((long) userId);
        return item != null && item.isUnread() ? 1 : 0;
    }

    /** 1 when the conversation holds unread messages, else 0; biz type 3 reads the agent badges. */
    public int getUnreadCount(long convId, int bizId) {
        ChatBadges badges = bizId == BIZ_AGENT ? getAgentBadges() : getBuyerBadges();
        ChatBadgeItem item = badges.badgeMap.get(convId);
        return item != null && item.isUnread() ? 1 : 0;
    }

    /**
     * The server says the chat with this user is read up to msgId (-1: all of it): the badge is
     * cleared up to there and needs no further sync.
     */
    public synchronized void setServerRead(long userId, long msgId) {
        ChatBadges badges = getBuyerBadges();
        ChatBadgeItem item = badges.badgeMap.get(userId);
        if (item == null) {
            return;
        }
        long readId = msgId < 0 ? item.lastMsgId : msgId;
        item.lastReadMsgId = Math.max(item.lastReadMsgId, readId);
        item.serverReadMsgId = Math.max(item.serverReadMsgId, item.lastReadMsgId);
        buyerBadgeStore.set(badges);
    }

    /** The newest message of the chat with this user; past the last read one, the chat is unread. */
    public synchronized void setLastMessage(long userId, long msgId) {
        ChatBadges badges = getBuyerBadges();
        ChatBadgeItem item = badges.badgeMap.get(userId);
        if (item == null) {
            item = new ChatBadgeItem();
            badges.badgeMap.put(userId, item);
        }
        item.lastMsgId = Math.max(item.lastMsgId, msgId);
        buyerBadgeStore.set(badges);
    }

    /** The user marked the chat with this user read here: read up to its last message. */
    public synchronized void setRead(long userId) {
        ChatBadges badges = getBuyerBadges();
        ChatBadgeItem item = badges.badgeMap.get(userId);
        if (item == null) {
            return;
        }
        item.lastReadMsgId = Math.max(item.lastReadMsgId, item.lastMsgId);
        buyerBadgeStore.set(badges);
    }

    /** The user marked the chat with this user unread here: its last message counts as unread. */
    public synchronized void setUnread(long userId) {
        ChatBadges badges = getBuyerBadges();
        ChatBadgeItem item = badges.badgeMap.get(userId);
        if (item == null || item.lastMsgId <= 0) {
            return;
        }
        item.lastReadMsgId = Math.min(item.lastReadMsgId, item.lastMsgId - 1);
        buyerBadgeStore.set(badges);
    }

    /** The newest message id over the buyer and agent badges, 0 when there are none. */
    public long getMaxLastReceived() {
        long max = 0L;
        for (ChatBadges badges : new ChatBadges[]{getBuyerBadges(), getAgentBadges()}) {
            for (ChatBadgeItem item : badges.badgeMap.values()) {
                if (item != null) {
                    max = Math.max(max, item.lastMsgId);
                }
            }
        }
        return max;
    }

    /** The chats read here that the server hasn't confirmed: pairs of user id and last read id. */
    public List<Pair<Integer, Long>> getChatsNeedRequestSync() {
        List<Pair<Integer, Long>> result = new ArrayList<>();
        for (Map.Entry<Long, ChatBadgeItem> entry : getBuyerBadges().badgeMap.entrySet()) {
            ChatBadgeItem item = entry.getValue();
            if (item != null && item.lastReadMsgId > item.serverReadMsgId) {
                result.add(new Pair<>(entry.getKey().intValue(), item.lastReadMsgId));
            }
        }
        return result;
    }
}
