package com.dalveren.app.domain.data.subparser;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;

/**
 * Turns a stored chat message of one type, which the message parsers hand over by type, into the
 * message the chat shows; the result may carry another type than the stored one.
 */
public interface SubParser<T> {

    ParseResult parse(T dbMessage);

    /** Makes a fresh sub-parser for each message. */
    interface SubParserSupplier<T> {
        SubParser<T> create();
    }

    /** The parsed message and the type it is shown as. */
    final class ParseResult {
        public final ChatMessage message;
        public final int type;

        public ParseResult(ChatMessage message, int type) {
            this.message = message;
            this.type = type;
        }
    }
}
