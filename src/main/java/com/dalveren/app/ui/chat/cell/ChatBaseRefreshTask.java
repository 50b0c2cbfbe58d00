/*
 * Runnable that, when run, clears the reply-jump highlight on the ChatBubbleView it was built
 * with; the view reference is final.
 */
package com.dalveren.app.ui.chat.cell;

public final class ChatBaseRefreshTask implements Runnable {
    public final ChatBubbleView holder;

    public ChatBaseRefreshTask(ChatBubbleView holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ChatBubbleView h = holder;
        int idx = ChatBubbleView.DEFAULT_FLAG;
        h.clearReplyJumpHighlight();
    }
}
