package com.dalveren.app.ui.chat2;

import java.util.Set;

/**
 * Which messages of a chat list take taps: all of them, or those of the listed message types
 * (AppUtil.isMessageClickable reads it).
 */
public interface ClickableMessageConfig {
    boolean getAllClickable();

    Set<Integer> getClickableTypes();
}
