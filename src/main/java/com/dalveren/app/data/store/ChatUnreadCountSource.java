package com.dalveren.app.data.store;

import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's unread chat count for the chat plugins: the number of buyer conversations
 * with unread messages in the user's ChatBadgeStore. While it has listeners it follows the chat
 * events that change the badges (messages saved, chats read) and tells them the new count.
 */
public class ChatUnreadCountSource implements UnreadCountSource {

    private static final String[] BADGE_EVENTS = {"CHAT_MESSAGES_SAVED", "CHAT_BADGE_READ"};

    private final ChatBadgeStore chatBadgeStore;
    private final List<UnreadCountListener> listeners = new ArrayList<>();

    private final EventBusListener badgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            notifyListeners();
        }
    };

    public ChatUnreadCountSource(ChatBadgeStore chatBadgeStore) {
        this.chatBadgeStore = chatBadgeStore;
    }

    @Override
    public synchronized void addListener(UnreadCountListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            for (String event : BADGE_EVENTS) {
                EventBus.subscribe(event, badgeListener, EventBus.BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public synchronized void removeListener(UnreadCountListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            for (String event : BADGE_EVENTS) {
                EventBus.unsubscribe(event, badgeListener, EventBus.BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public Result2<Integer> getUnreadCount() {
        return new Result2.Success<>(chatBadgeStore.getUnreadCount());
    }

    private void notifyListeners() {
        List<UnreadCountListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        int count = chatBadgeStore.getUnreadCount();
        for (UnreadCountListener listener : current) {
            listener.onUnreadCountChanged(count);
        }
    }
}
