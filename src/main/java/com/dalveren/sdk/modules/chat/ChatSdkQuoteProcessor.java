package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A processor whose messages can be quoted in a reply: it gives the quote's text and image. */
public interface ChatSdkQuoteProcessor {

    final class QuoteData {
        public final String text;
        public final String imageUrl;

        public QuoteData(String text, String imageUrl) {
            this.text = text;
            this.imageUrl = imageUrl;
        }
    }

    /** The quote of this message, or null when it can't be quoted. */
    QuoteData buildQuoteData(Message message);
}
