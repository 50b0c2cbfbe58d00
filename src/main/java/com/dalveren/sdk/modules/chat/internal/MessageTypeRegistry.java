package com.dalveren.sdk.modules.chat.internal;

import android.content.Context;
import android.view.View;

import com.dalveren.sdk.modules.chat.ChatMessageConfig;

import java.util.ArrayList;
import java.util.List;

/** The message types that chat SDK modules show with views of their own. */
public final class MessageTypeRegistry {

    /** Makes a module's views: one for messages this user sent, one for received ones. */
    public interface Provider {
        ChatMessageConfig getConfig();

        View createLocalView(Context context);

        View createRemoteView(Context context);
    }

    public static final class Entry {
        public final int typeId;
        public final Provider provider;

        public Entry(int typeId, Provider provider) {
            this.typeId = typeId;
            this.provider = provider;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    /** Adds a module's views of a type; a type registered again takes the new views. */
    public void register(int typeId, Provider provider) {
        entries.removeIf(entry -> entry.typeId == typeId);
        entries.add(new Entry(typeId, provider));
    }
}
