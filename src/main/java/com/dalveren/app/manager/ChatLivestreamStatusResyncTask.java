/*
 * Runnable that, when run, calls the owner's syncLivestreamStatus, the same action
 * ListCacheRefreshTask performs.
 */
package com.dalveren.app.manager;

public final class ChatLivestreamStatusResyncTask implements Runnable {
    public final ChatLivestreamStatusResyncManager owner;

    public ChatLivestreamStatusResyncTask(ChatLivestreamStatusResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.syncLivestreamStatus();
    }
}
