package com.dalveren.app.ui.chat2;

/**
 * Shows or hides the go-to-latest button by scroll position and loading state: posted once the
 * list shows new data.
 */
public final class ChatEmptyViewUpdater implements Runnable {
    public final BaseChatView chatView;

    public ChatEmptyViewUpdater(BaseChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void run() {
        int firstVisiblePosition = chatView.mLayoutManager.findFirstVisibleItemPosition();
        // && binds tighter than ||, so the view is GONE (8) when hideEmpty is set, or when item 0
        // is visible and the newest message is reached; otherwise VISIBLE (0).
        chatView.mGoToLastMessageView.setVisibility(firstVisiblePosition == 0 && chatView.presenter.isLoadingNewer() || chatView.hideEmpty ? 8 : 0);
    }
}
