package com.dalveren.app.data.store.bizchat;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The read state of business chat conversations, keyed by "bizId:convId": the last message id read
 * here and the last one the server confirmed. A read not yet confirmed is sent again after login.
 */
public class BizChatBadgeStore {

    /** One conversation's read state. */
    public static class BizChatThread {
        public int bizId;
        public long convId;
        public long localLastRead;
        public long serverLastRead;

        public int getBizId() {
            return bizId;
        }

        public long getConvId() {
            return convId;
        }

        public long getLocalLastRead() {
            return localLastRead;
        }
    }

    public static class BizChatThreads {
        public HashMap<String, BizChatThread> threads = new HashMap<>();
    }

    private final TypedDataStore<BizChatThreads> threadStore;

    public BizChatBadgeStore(DataStore dataStore) {
        threadStore = new TypedDataStore<>(dataStore, "biz_chat_threads", "{}", new TypeToken<BizChatThreads>() {
        });
    }

    /** The conversations read here that the server hasn't confirmed. */
    public synchronized List<BizChatThread> getChatsNeedRequestSync() {
        List<BizChatThread> result = new ArrayList<>();
        BizChatThreads stored = threadStore.get();
        if (stored == null || stored.threads == null) {
            return result;
        }
        for (BizChatThread thread : stored.threads.values()) {
            if (thread != null && thread.localLastRead > thread.serverLastRead) {
                result.add(thread);
            }
        }
        return result;
    }

    /** The server confirmed the conversation read up to msgId. */
    public synchronized void setServerRead(int bizId, long convId, long msgId) {
        BizChatThreads stored = threadStore.get();
        if (stored == null || stored.threads == null) {
            stored = new BizChatThreads();
        }
        String key = bizId + ":" + convId;
        BizChatThread thread = stored.threads.get(key);
        if (thread == null) {
            thread = new BizChatThread();
            thread.bizId = bizId;
            thread.convId = convId;
            stored.threads.put(key, thread);
        }
        thread.serverLastRead = Math.max(thread.serverLastRead, msgId);
        threadStore.set(stored);
    }
}
