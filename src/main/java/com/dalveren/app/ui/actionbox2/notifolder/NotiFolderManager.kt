package com.dalveren.app.ui.actionbox2.notifolder

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiFolderInfo
import com.dalveren.es.R

/**
 * The folders of the notification box: the buyer's (activities, type 3, and order updates, type
 * 4, the buyer box) and the seller's (type 24, the seller box).
 */
object NotiFolderManager {

    @JvmField
    val buyerFolders: List<NotiFolder> = listOf(
        NotiFolder(3, 3, "activity", false, true, R.string.sp_noti_folder_activities,
            R.string.sp_noti_folder_empty, R.drawable.noti_folder_empty, R.string.sp_noti_folder_no_new),
        NotiFolder(4, 4, "order_updates", false, true, R.string.sp_noti_folder_order_updates,
            R.string.sp_noti_folder_empty, R.drawable.noti_folder_empty, R.string.sp_noti_folder_no_new)
    )

    @JvmField
    val sellerFolders: List<NotiFolder> = listOf(
        NotiFolder(24, 24, "seller_order_updates", true, true, R.string.sp_noti_folder_seller_updates,
            R.string.sp_noti_folder_empty, R.drawable.noti_folder_empty, R.string.sp_noti_folder_no_new)
    )

    @JvmField
    val allFolders: List<NotiFolder> = buyerFolders + sellerFolders

    @JvmStatic
    fun findByType(folderType: Int): NotiFolder? = allFolders.firstOrNull { it.folderType == folderType }

    fun hasType(folderType: Int): Boolean = findByType(folderType) != null

    fun getFolder(category: Int): NotiFolder? = findByType(category)

    fun isFolderCategory(category: Int): Boolean = hasType(category)

    /** The folder a route names by its type, written as a number; null for anything else. */
    fun getFolderByType(type: String?): NotiFolder? = type?.toIntOrNull()?.let { findByType(it) }

    /**
     * The unread counts of the buyer's folders and, for a seller, of the seller's; folderInfo is
     * the folder that just changed (null on a full refresh).
     */
    @JvmStatic
    fun getBadgeInfo(
        actionRequiredCounter: ActionRequiredCounter,
        activityCounter: ActivityCounter,
        actionIdStore: AbTestStore,
        activityIdStore: IdListStore,
        userInfo: UserInfo,
        folderInfo: NotiFolderInfo?
    ): NotiBadgeInfo {
        fun unread(folder: NotiFolder): Int = if (folder.folderType == 3) {
            folder.getUnreadCount(activityCounter, activityIdStore)
        } else {
            folder.getUnreadCount(actionRequiredCounter, actionIdStore)
        }
        val buyer = buyerFolders.sumOf { unread(it) }
        val seller = if (userInfo.isSeller) sellerFolders.sumOf { unread(it) } else 0
        return NotiBadgeInfo(buyer, seller, folderInfo)
    }
}
