package com.dalveren.app.ui.chat2;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ChatListState implements ClickableMessageConfig {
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
    /** Whether a left swipe on a message starts a reply (a feature toggle sets it). */
    public boolean isSwipeReplyEnabled;
    /** A second chat list feature toggle, set with isSwipeReplyEnabled. */
    public boolean extraFeatureEnabled;

    /** Every message takes taps unless a screen limits them to clickableTypes. */
    public boolean allClickable = true;
    public Set<Integer> clickableTypes = new HashSet<>();

    @Override
    public boolean getAllClickable() {
        return allClickable;
    }

    @Override
    public Set<Integer> getClickableTypes() {
        return clickableTypes;
    }
}
