/*
 * Handles a folder-preview response by walking each preview's last simple action when the error
 * code is zero. For each action it checks the locally stored content to decide whether it must be
 * fetched again, then either queues a content request or posts an update event for the group or
 * the list. Each preview's action id is recorded as a probe under its category before that
 * decision. A null or non-zero error code instead sends ACTION_LIST_LOAD_FAIL on the network bus,
 * carrying the code, or -1 when the code is null.
 */
package com.dalveren.app.network.processors.action

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview
import com.dalveren.app.network.request.action.GetContentRequest
import com.dalveren.app.util.EventBus

class ActionFolderPreviewProcessor {

    fun handleResponse(response: ResponseActionGetFolderPreview) {
        if (response.errorCode != null && response.errorCode.toInt() == 0) {
            val application = ShopeeApplication.get()
            val dep = application.component.actionFolderPreviewDependencies

            for (preview in response.action_folder_preview_list) {
                val action = preview.last_simple_action
                // A group id counts only when it is present and positive, so a group id of 0 or
                // below falls through to the list-update branch.
                val isGroup = (action.groupid != null && action.groupid > 0)
                // need to fetch
                val content = dep.actionStore.getActionContent(action.action_id)
                // Fetching is the default and is turned off only when stored content exists and
                // its createTime equals the action's createtime. For example, stored 1700 against
                // 1700 skips the fetch, while a null createtime always forces one.
                var needFetch = true
                if (content != null) {
                    if (action.createtime == null || content.createTime != action.createtime.toInt()) {
                        needFetch = true
                    } else {
                        needFetch = false
                    }
                }

                dep.actionIdStore.putProbe(preview.action_cate, action.action_id)

                if (needFetch) {
                    // A null group id is sent as 0 in the content request.
                    val groupId = if (action.groupid == null) 0L else action.groupid
                    val actionIds = ArrayList<Long>()
                    actionIds.add(action.action_id)
                    val req = GetContentRequest(actionIds, groupId, preview.action_cate, true)
                    NetworkRequestManager.getInstance().putRequest(req)
                    val ids = ArrayList<Long>()
                    ids.add(action.action_id)
                    req.fetchContent(ids)
                } else if (isGroup) {
                    val ebus = dep.eventBus.bus().actionGroupUpdated
                    ebus.data = action.groupid
                    ebus.post()
                } else {
                    val ebus = dep.eventBus.bus().actionListUpdated
                    ebus.data = Pair(action.action_id, preview.action_cate)
                    ebus.post()
                }
            }

            return
        }
        com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("ACTION_LIST_LOAD_FAIL", EventBusMessage(response.errorCode?.toInt() ?: -1), com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS)
    }

    /**
     * Obtained from the application component: actionIdStore receives the probe ids, and
     * actionStore is read for cached content.
     */
    class Dependencies(val eventBus: EventBus,
                       val actionIdStore: AbTestStore,
                       val actionStore: ActionContentStore)

}
