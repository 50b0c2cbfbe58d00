/*
 * Wraps a title string and a repeated list of ChatMsgGeneralOption messages into one immutable
 * Wire message, built only through its Builder. The options() setter rejects lists that hold null
 * elements. The private constructor stores the list through immutableCopyOf, so the built message
 * does not share the builder's list. equals and hashCode cover only the title and the list.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgGeneralOptionPack extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Shared, unmodifiable empty list typed for ChatMsgGeneralOption elements.
     */
    public static final List<ChatMsgGeneralOption> DEFAULT_OPTIONS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2, messageType = ChatMsgGeneralOption.class, label = Label.REPEATED)
    public final List<ChatMsgGeneralOption> options;

    private ChatMsgGeneralOptionPack(Builder builder) {
        this.title = builder.title;
        this.options = immutableCopyOf(builder.options);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgGeneralOptionPack)) return false;
        ChatMsgGeneralOptionPack o = (ChatMsgGeneralOptionPack) other;
        return equals(title, o.title)
                && equals(options, o.options);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = title != null ? title.hashCode() : 0;
            // A null list adds 1, the same value an empty List hashes to under the List contract.
            // With title "a" (hash 97) and no options, the result is 97 * 37 + 1 = 3590.
            result = result * 37 + (options != null ? options.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgGeneralOptionPack> {

        public String title;
        public List<ChatMsgGeneralOption> options;

        public Builder() {
        }

        public Builder(ChatMsgGeneralOptionPack message) {
            super(message);
            if (message == null) return;
            this.title = message.title;
            // The options list is taken through copyOf rather than by assigning the message's
            // field directly.
            this.options = copyOf(message.options);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder options(List<ChatMsgGeneralOption> options) {
            // A list containing a null element is rejected here, before it reaches build().
            // Assigning the public options field directly skips this check.
            this.options = checkForNulls(options);
            return this;
        }

        @Override
        public ChatMsgGeneralOptionPack build() {
            return new ChatMsgGeneralOptionPack(this);
        }
    }
}
