package com.dalveren.app.ui.chat2;

/**
 * Shows or hides the empty view based on scroll position and loading state.
 */
public final class ChatEmptyViewUpdater implements Runnable {
    public final BaseChatView chatView;

    public ChatEmptyViewUpdater(BaseChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void run() {
        int firstVisiblePosition = chatView.layoutManager.findFirstVisibleItemPosition();
        // && binds tighter than ||, so the view is GONE (8) when hideEmpty is set, or when item 0
        // is visible while newer items load; otherwise VISIBLE (0).
        chatView.emptyView.setVisibility(firstVisiblePosition == 0 && chatView.presenter.isLoadingNewer() || chatView.hideEmpty ? 8 : 0);
    }
}
