/*
 * Clears the owner's syncedConvIds while holding the ChatBadgeResyncManager class monitor, which
 * is one lock shared by every instance.
 */
package com.dalveren.app.manager;

public final class CacheClearTask implements Runnable {
    public final ChatBadgeResyncManager owner;

    public CacheClearTask(ChatBadgeResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (ChatBadgeResyncManager.class) {
            owner.syncedConvIds.clear();
        }
    }
}
