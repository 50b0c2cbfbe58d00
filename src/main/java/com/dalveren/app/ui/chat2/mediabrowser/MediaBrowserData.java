package com.dalveren.app.ui.chat2.mediabrowser;

import java.io.Serializable;

/**
 * What the chat media browser is opened on; it travels as the "browser_data" extra.
 */
public abstract class MediaBrowserData implements Serializable {

    /**
     * The media of one chat, opened at one message: pchatId is the chat, messageId the message
     * whose picture was tapped, requestId the tapped message's send request (empty once sent).
     */
    public static final class ChatMessageData extends MediaBrowserData {
        public final long pchatId;
        public final long messageId;
        public final String requestId;

        public ChatMessageData(long pchatId, long messageId, String requestId) {
            this.pchatId = pchatId;
            this.messageId = messageId;
            this.requestId = requestId;
        }
    }
}
