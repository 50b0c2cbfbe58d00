/*
 * When run, copies the owner's pendingUserIds into a new list with toList and passes it to
 * scheduleResync with the flags true and false.
 */
package com.dalveren.app.manager;

public final class ListRefreshTask implements Runnable {
    public final ChatLivestreamStatusResyncManager owner;

    public ListRefreshTask(ChatLivestreamStatusResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChatLivestreamStatusResyncManager owner = this.owner;
        owner.scheduleResync(kotlin.collections.CollectionsKt.toList(owner.pendingUserIds), true, false);
    }
}
