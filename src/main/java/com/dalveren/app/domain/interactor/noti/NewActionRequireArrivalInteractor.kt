/*
 * Records a newly arrived action-required notification and pushes the resulting updates. The
 * caller sets actionId, folderType, orderId, activityId and actionType before execute. The delete
 * cache first decides whether the item may be added. If it may, the id is stored under its folder,
 * the counter is incremented, the arrival is posted with its order and folder, and recalculated
 * badge info is posted. Fields default to 0 and are not reset after a run, so a reused instance
 * keeps the previous values until they are set again.
 */
package com.dalveren.app.domain.interactor.noti

import android.util.Pair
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

class NewActionRequireArrivalInteractor(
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
    @get:JvmName(name = "getActionId")
    var actionId: Long = 0

    @get:JvmName(name = "getFolderType")
    var folderType: Int = 0

    /**
     * A value of 0 or less is passed to the delete cache as null, meaning no order.
     */
    @get:JvmName(name = "getOrderId")
    var orderId: Long = 0

    /**
     * Used only for the counter increment, together with folderType; the delete cache does not
     * receive it.
     */
    var activityId: Long = 0

    @JvmField
    var actionType: Int = 0
    override fun execute() {
        // A rejected item returns before any state changes or events, so no store, counter or
        // badge is touched.
        if (!actionRequiredDeleteCache.shouldAddAr(
                actionId,
                if (orderId > 0) {
                    orderId
                } else {
                    null
                },
                actionType
            )
        ) {
            return
        }
        // The id is stored and the counter incremented before getBadgeInfo runs, so both updates
        // are in place when it reads them.
        actionIdStore.putProbe(folderType, actionId)
        actionRequiredCounter.incrementCount(activityId, folderType)
        // The Pair carries the raw orderId, which may be 0 when there is no order, unlike the null
        // sent to the delete cache.
        Pair(orderId, folderType).let {
            eventBus.events().actionRequiredArrived.run {
                data = it
                post()
            }
        }
        // Built after the increment, so the count already includes this arrival.
        val folderInfo =
            NotiFolderInfo(folderType, actionRequiredCounter.getCount(folderType))
        val info: NotiBadgeInfo = NotiFolderManager.getBadgeInfo(
            actionRequiredCounter,
            activityCounter,
            actionIdStore,
            activityIdStore,
            userInfo,
            folderInfo
        )
        eventBus.events().actionRequiredBadgeUpdated.run {
            data = info
            post()
        }
    }

    override fun getName(): String = TAG

    companion object {
        private const val TAG = "NewActionRequireArrivalInteractor"
    }
}
