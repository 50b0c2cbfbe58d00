/*
 * Shared refresh flow for the buyer and seller action box presenters. It extends the parent
 * presenter's refresh, group-update, notification-load and first-load hooks so that each one also
 * starts the subclass's own refresh through requestRefresh. After notifications load, it calls
 * markItemsRead. Subclasses supply only those two hooks, and counter resetting becomes a no-op.
 */
package com.dalveren.app.ui.actionbox2.presenter

import android.util.Pair
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.ClearActionsInteractor
import com.dalveren.app.domain.interactor.GetActionsInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter

abstract class BaseActionBoxPresenter(actionRequiredCounter: ActionRequiredCounter,
                                      getActionRequiredInteractor: GetActionsInteractor,
                                      getChildActionRequiredInteractor: ClearActionsInteractor,
                                      getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
                                      getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : ActionBoxPresenter(actionRequiredCounter, getActionRequiredInteractor, getChildActionRequiredInteractor, getNotiUnreadCountInteractor, getNotiFoldersUnreadCountInteractor) {

    /**
     * The view is cleared first, then actions reload with false passed to loadActions, and only
     * after that does the subclass refresh start.
     */
    override fun onRefresh() {
        view.clearView()
        loadActions(false)
        requestRefresh()
    }

    override fun onGroupUpdated(pair: Pair<Long, Int>) {
        super.onGroupUpdated(pair)
        requestRefresh()
    }

    override fun resetCounter() {
        // Do nothing
    }

    abstract fun requestRefresh()

    abstract fun markItemsRead()

    /**
     * The parent's notification load always runs before markItemsRead, so subclasses refresh
     * folders after it.
     */
    override fun loadNotifications() {
        super.loadNotifications()
        markItemsRead()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        requestRefresh()
    }
}
