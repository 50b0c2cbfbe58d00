package com.dalveren.sdk.modules.chat;

import android.content.Context;
import android.view.View;

import com.dalveren.app.sdk.modules.ChatImageUrlProvider;
import com.dalveren.sdk.modules.chat.handler.ChatSdkHandler;
import com.dalveren.sdk.modules.chat.internal.ChatViewEntry;
import com.dalveren.sdk.modules.chat.internal.MessageTypeRegistry;
import com.google.gson.JsonParser;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat SDK's one instance: the processors of the modules' message types, the types they show
 * with their own views, the open chat screens, and what the app hands the SDK.
 */
public final class ChatSdkManager {

    private static final ChatSdkManager INSTANCE = new ChatSdkManager();

    public static ChatSdkManager getInstance() {
        return INSTANCE;
    }

    /** The processor of each module message type, keyed by the type. */
    public static final class Registry {
        public static final class Entry {
            public final ChatSdkProcessor<?> processor;

            Entry(ChatSdkProcessor<?> processor) {
                this.processor = processor;
            }
        }

        public final Map<Integer, Entry> entries = new HashMap<>();

        /**
         * Also makes the processor the JSON reader of its type (a pending chat intention's payload)
         * and the maker of the views the chat screen shows its messages with.
         */
        public void register(ChatSdkProcessor<?> processor) {
            entries.put(processor.getType(), new Entry(processor));
            getInstance().messageRegistry.register(processor.getType(),
                    json -> processor.parseJson(JsonParser.parseString(json).getAsJsonObject()));
            getInstance().messageTypeRegistry.register(processor.getType(), new MessageTypeRegistry.Provider() {
                @Override
                public ChatMessageConfig getConfig() {
                    return processor.getConfig();
                }

                @Override
                public View createLocalView(Context context) {
                    return (View) processor.createSentView(context);
                }

                @Override
                public View createRemoteView(Context context) {
                    return (View) processor.createReceivedView(context);
                }
            });
        }

        public Entry get(int type) {
            return entries.get(type);
        }
    }

    /** Reads a module message from its JSON (the payload a chat intention carries). */
    public interface MessageParser {
        Message parse(String json) throws IOException;
    }

    /** The JSON reader of each module message type, keyed by the type. */
    public static final class MessageRegistry {
        public static final class Entry {
            public final MessageParser parser;

            Entry(MessageParser parser) {
                this.parser = parser;
            }
        }

        public final Map<Integer, Entry> entries = new HashMap<>();

        public void register(int type, MessageParser parser) {
            entries.put(type, new Entry(parser));
        }

        public Entry get(int type) {
            return entries.get(type);
        }
    }

    /** The open chat screens, keyed by the hash of their context. */
    public static final class ViewRegistry {
        public final Map<String, ChatViewEntry> entries = new HashMap<>();
    }

    /** Told when a chat screen resumes, pauses or closes; keeps the chat now shown. */
    public final class Lifecycle {
        public ChatViewEntry activeChat;

        public void onChatResumed(Context context) {
            activeChat = viewRegistry.entries.get(key(context));
        }

        public void onChatPaused(Context context) {
            if (activeChat != null && activeChat == viewRegistry.entries.get(key(context))) {
                activeChat = null;
            }
        }

        public void onChatDestroyed(Context context) {
            ChatViewEntry entry = viewRegistry.entries.remove(key(context));
            if (entry != null && entry == activeChat) {
                activeChat = null;
            }
        }

        private String key(Context context) {
            return String.valueOf(context.hashCode());
        }
    }

    public final Registry registry = new Registry();
    public final MessageRegistry messageRegistry = new MessageRegistry();
    public final MessageTypeRegistry messageTypeRegistry = new MessageTypeRegistry();
    public final ViewRegistry viewRegistry = new ViewRegistry();
    public final Lifecycle lifecycle = new Lifecycle();

    public ChatCallback chatCallback;
    public ChatImageUrlProvider imageUrlProvider;
    public ChatSdkHandler chatHandler;

    private ChatSdkManager() {
    }
}
