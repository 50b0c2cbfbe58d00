package com.dalveren.app.ui.chat2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ChatListState {
    public boolean hasMentions;
    public boolean isVisible = true;

    /**
     * LinkedHashSet keeps selected IDs in insertion order and drops duplicates.
     */
    public Set<Integer> selectedIds = new LinkedHashSet<>();
    public boolean hasUnread;
    /** Whether the long-press menu offers reply and forward in this chat. */
    public boolean canReply = true;
    public boolean canForward;

    /**
     * Whether a tap on a message reaches its content: not while messages are being selected, and
     * never without a message.
     */
    public boolean isMessageClickable(Object message) {
        return message != null && selectedIds.isEmpty();
    }
}
