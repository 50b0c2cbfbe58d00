package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.store.UserActivityStore
import com.dalveren.app.data.viewmodel.ActivityItemInfo
import com.dalveren.app.domain.interactor.BaseInteractor.InteractorData
import com.dalveren.app.helper.activity.ActivityListRequest
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.request.GetActivityListRequest
import com.dalveren.app.util.EventBus
import org.androidannotations.api.BackgroundExecutor

/**
 * Loads a group's stored activities (group 4 keeps the comments' id list, every other group the
 * whole list), newest first, and posts them on ACTIVITY_LIST_LOCAL_PROBE; a request that isn't
 * local also asks the server for the group's newest page, whose saving posts ACTIVITY_LIST_SAVED.
 * The stores are read off the main thread.
 */
class ActivityInteractor(
    eventBus: EventBus,
    val idListStore: IdListStore,
    val activityStore: UserActivityStore
) : BaseInteractor(eventBus) {

    override fun execute(input: InteractorData?) {
        // submit() runs execute() again; the work itself goes to the background executor.
        BackgroundExecutor.execute { execute2(input) }
    }

    override fun execute2(input: InteractorData?) {
        val request = input as? ActivityListRequest ?: return
        val ids = (if (request.groupId == 4) idListStore.cmtIdList.get() else idListStore.allIdList.get()) ?: emptyList()
        val activities = activityStore.getUserActivities(ids.map { it.toLong() }).map { ActivityItemInfo(it) }
        eventBus.post("ACTIVITY_LIST_LOCAL_PROBE", EventBusMessage(activities.toMutableList()))
        if (!request.local) {
            val pageRequest = GetActivityListRequest()
            NetworkRequestManager.getInstance().putRequest(pageRequest)
            if (request.groupId == -1) {
                pageRequest.requestActivityList(0, PAGE_SIZE)
            } else {
                pageRequest.requestActivityListByType(0, PAGE_SIZE, request.groupId)
            }
        }
    }

    override fun getName(): String = "ActivityInteractor"

    companion object {
        /** Activities asked for per page, as the activity tabs ask. */
        const val PAGE_SIZE = 20
    }
}
