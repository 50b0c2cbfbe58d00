package com.dalveren.app.manager;

/**
 * Runnable form of the badge resync, for the serial "ChatBadgeResyncManager" queue: with no user,
 * the whole resync after login; with one, the chat with that user.
 */
public final class ChatBadgeResyncTask implements Runnable {
    public final ChatBadgeResyncManager owner;
    public final int userId;
    public final boolean force;
    public final boolean notify;
    private final boolean all;

    public ChatBadgeResyncTask(ChatBadgeResyncManager owner) {
        this.owner = owner;
        this.userId = 0;
        this.force = true;
        this.notify = true;
        this.all = true;
    }

    public ChatBadgeResyncTask(ChatBadgeResyncManager owner, int userId, boolean force, boolean notify) {
        this.owner = owner;
        this.userId = userId;
        this.force = force;
        this.notify = notify;
        this.all = false;
    }

    @Override
    public final void run() {
        if (all) {
            new CacheRefreshTask(owner).run();
        } else {
            owner.resyncUser(userId, force, notify);
        }
    }
}
