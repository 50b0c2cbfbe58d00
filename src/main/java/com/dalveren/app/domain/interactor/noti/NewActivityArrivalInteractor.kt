/*
 * Handles a newly arrived activity notification. Callers set activityId and folderType before
 * execute. When an activity id is set and the delete cache accepts it for the folder, the activity
 * counter is incremented and badge info built around the activity folder is posted on
 * activityBadgeUpdated. An activityId left at its -1 default makes the run do nothing. Unlike the
 * action-required path, no id is written to a store and no separate arrival event is posted.
 */
package com.dalveren.app.domain.interactor.noti

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiFolderInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.util.EventBus

class NewActivityArrivalInteractor(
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
    val userInfo: UserInfo,
    @get:JvmName(name = "getActionRequiredDeleteCache")
    val actionRequiredDeleteCache: ActionRequiredDeleteCache
) :
    BaseInteractor(dataEventBus) {
    @get:JvmName(name = "getFolderType")
    var folderType: Int = 0

    /**
     * -1 is the unset value that execute checks; 0 and every other value pass that check.
     */
    @get:JvmName(name = "getActivityId")
    var activityId: Long = -1

    override fun execute() {
        // The sentinel is checked first, so the cache is never consulted for an unset id.
        if (activityId != -1L &&
            actionRequiredDeleteCache.shouldAddActivity(activityId, folderType)
        ) {
            // folderType feeds only the cache check above; the counter and the NotiFolderInfo
            // below do not use it.
            activityCounter.incrementCount(activityId)
            // folder type 3 is the activity folder
            val folderInfo =
                NotiFolderInfo(
                    3,
                    activityCounter.count
                )
            val info: NotiBadgeInfo = NotiFolderManager.getBadgeInfo(
                actionRequiredCounter,
                activityCounter,
                actionIdStore,
                activityIdStore,
                userInfo,
                folderInfo
            )
            // Posted through getBus(), whereas the other interactors here post through events().
            eventBus.getBus().activityBadgeUpdated.run {
                data = info
                post()
            }
        }
    }

    override fun getName(): String = TAG

    companion object {
        private const val TAG = "NewActivityArrivalInteractor"
    }
}
