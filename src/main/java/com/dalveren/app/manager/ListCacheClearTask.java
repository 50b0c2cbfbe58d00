/*
 * Clears the owner's syncedUserIds while holding the ChatLivestreamStatusResyncManager class
 * monitor, which is one lock shared by every instance.
 */
package com.dalveren.app.manager;

public final class ListCacheClearTask implements Runnable {
    public final ChatLivestreamStatusResyncManager owner;

    public ListCacheClearTask(ChatLivestreamStatusResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (ChatLivestreamStatusResyncManager.class) {
            owner.syncedUserIds.clear();
        }
    }
}
