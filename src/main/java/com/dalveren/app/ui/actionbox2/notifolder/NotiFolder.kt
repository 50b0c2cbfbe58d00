package com.dalveren.app.ui.actionbox2.notifolder

import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.request.action.GetIdListRequest

/**
 * One folder of the notification box. Its type is the action category the server files its
 * notifications under; the id is what folder previews are asked by.
 */
class NotiFolder(
    val id: Int,
    val folderType: Int,
    /** The name tracking events give the folder. */
    val trackingName: String,
    val isSeller: Boolean,
    private val alwaysShow: Boolean,
    val titleRes: Int,
    val emptyTextRes: Int,
    val emptyIconRes: Int,
    private val defaultTextRes: Int
) {
    /** The key its list of action ids is stored under. */
    val abKey: String
        get() = "ab_action_list_$folderType"

    fun getCategory(): Int = folderType

    /** Shown in the box's header even when it has nothing to say. */
    fun isAlwaysShow(): Boolean = alwaysShow

    /** The header's text for this folder when the server gives no description. */
    fun getDefaultTextRes(): Int = defaultTextRes

    /** Unread required actions filed under this folder. */
    fun getUnreadCount(counter: ActionRequiredCounter, store: AbTestStore): Int = counter.getCount(folderType)

    /** Unread activities (the activity folder). */
    fun getUnreadCount(counter: ActivityCounter, store: IdListStore): Int = counter.count

    /** Asks the server for the first page of this folder's action ids. */
    fun refresh() {
        val request = GetIdListRequest()
        NetworkRequestManager.getInstance().putRequest(request)
        request.requestByCursor(0, 10, folderType)
    }
}
