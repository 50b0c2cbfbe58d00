/*
 * When run, copies the owner's pendingConvIds into a new list with toList and passes it to
 * resyncConvIds with the flags true and false.
 */
package com.dalveren.app.manager;

public final class BadgeRefreshTask implements Runnable {
    public final ChatBadgeResyncManager owner;

    public BadgeRefreshTask(ChatBadgeResyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChatBadgeResyncManager owner = this.owner;
        owner.resyncConvIds(kotlin.collections.CollectionsKt.toList(owner.pendingConvIds), true, false);
    }
}
