/*
 * Rebuilds the overall notification badge state from both counters, their id stores and the
 * current user, and posts it through notiUnreadCountUpdated without changing any counter or store.
 */
package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.util.EventBus

class GetNotiUnreadCountInteractor(
    dataEventBus: EventBus,
    @get:JvmName(name = "getActionIdStore")
    val actionIdStore: AbTestStore,
    @get:JvmName(name = "getActionRequiredCounter")
    val actionRequiredCounter: ActionRequiredCounter,
    @get:JvmName(name = "getActivityIdStore")
    val activityIdStore: IdListStore,
    @get:JvmName(name = "getActivityCounter")
    val activityCounter: ActivityCounter,
    @get:JvmName(name = "getUserInfo")
    val userInfo: UserInfo
) : BaseInteractor(dataEventBus) {
    override fun execute() {
        // The last argument is null here, whereas the arrival interactors pass a NotiFolderInfo
        // for the folder they just incremented; this run only recomputes from the current counters
        // and stores.
        val info: NotiBadgeInfo = NotiFolderManager.getBadgeInfo(
            actionRequiredCounter,
            activityCounter,
            actionIdStore,
            activityIdStore,
            userInfo,
            null
        )
        // Nothing is cached between runs, so each execute reads the counters fresh and posts a new
        // NotiBadgeInfo.
        eventBus.events().notiUnreadCountUpdated.run {
            data = info
            post()
        }
    }

    override fun getName(): String = TAG

    companion object {
        private const val TAG = "GetNotiUnreadCountInteractor"
    }
}
