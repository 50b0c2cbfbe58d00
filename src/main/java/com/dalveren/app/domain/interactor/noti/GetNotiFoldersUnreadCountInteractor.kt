/*
 * Computes an unread count for every buyer and seller notification folder and posts the whole set
 * as one badge update on the event bus. Folders of type 3 read from the activity counter and its
 * id store, and every other folder reads from the action-required counter and its store. Results
 * are keyed by folder type, wrapped in FolderNotiBadgeInfo and published through
 * folderUnreadCountUpdated.
 */
package com.dalveren.app.domain.interactor.noti

import android.util.SparseArray
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.util.EventBus

class GetNotiFoldersUnreadCountInteractor(
    dataEventBus: EventBus,
    @get:JvmName(name = "getActionIdStore")
    val actionIdStore: AbTestStore,
    @get:JvmName(name = "getActionRequiredCounter")
    val actionRequiredCounter: ActionRequiredCounter,
    @get:JvmName(name = "getActivityIdStore")
    val activityIdStore: IdListStore,
    @get:JvmName(name = "getActivityCounter")
    val activityCounter: ActivityCounter
) :
    BaseInteractor(dataEventBus) {
    override fun execute() {
        // Keyed by folder type, so if the buyer and seller lists share a type, the later put wins
        // and the seller folder's count replaces the buyer folder's count for that key.
        val array = SparseArray<Int>()
        (NotiFolderManager.buyerFolders + NotiFolderManager.sellerFolders).forEach {
            // folder type 3 counts activities, all other folders count required actions
            val count = when (it.folderType) {
                3 -> {
                    it.getUnreadCount(activityCounter, activityIdStore)
                }
                else -> {
                    it.getUnreadCount(actionRequiredCounter, actionIdStore)
                }
            }
            array.put(it.folderType, count)
        }
        val info = FolderNotiBadgeInfo(array)
        eventBus.events().folderUnreadCountUpdated.run {
            data = info
            post()
        }
    }

    override fun getName(): String = TAG

    companion object {
        private const val TAG = "GetNotiFoldersUnreadCountInteractor"
    }
}
