package com.dalveren.app.ui.chat2;

public final class RefreshRunnable implements Runnable{
    public final ChatPresenter owner;

    public RefreshRunnable(ChatPresenter chatPresenter) {
        this.owner = chatPresenter;
    }

    @Override
    public final void run() {
        // Only refreshes the search navigation buttons. The presenter's view must be set when this
        // runs.
        this.owner.view.mSearchNavigationView.updateNavigationButtons();
    }
}
