/*
 * Visibility-change listener for the latest-activity view that keeps the chat view it was built
 * for.
 */
package com.dalveren.app.ui.chat2;

public class BaseChatViewVisibilityListener implements ChatUserLatestActivityView.VisibilityChangeListener {

    public final BaseChatView chatView;

    public BaseChatViewVisibilityListener(BaseChatView chatView) {
        this.chatView = chatView;
    }
}
