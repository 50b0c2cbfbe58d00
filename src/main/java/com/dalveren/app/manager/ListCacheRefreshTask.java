/*
 * Runnable that, when run, calls the owner's syncLivestreamStatus, the same action
 * ChatLivestreamStatusResyncTask performs.
 */
package com.dalveren.app.manager;

public final class ListCacheRefreshTask implements Runnable {
    public final ChatLivestreamStatusResyncManager owner;

    public ListCacheRefreshTask(ChatLivestreamStatusResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.syncLivestreamStatus();
    }
}
