/*
 * Runnable that, when run, starts the owning ChatBadgeResyncManager's unread-count fetch.
 */
package com.dalveren.app.manager;

public final class CacheRefreshTask implements Runnable {
    public final ChatBadgeResyncManager owner;

    public CacheRefreshTask(ChatBadgeResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fetchUnreadCounts();
    }
}
