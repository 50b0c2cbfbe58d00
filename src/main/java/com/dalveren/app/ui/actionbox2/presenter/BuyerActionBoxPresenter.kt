/*
 * Buyer-side action box presenter. A refresh fires a probe request and an activity list request.
 * After notifications load, it refreshes every buyer notification folder, either one at a time or
 * through batched preview requests, depending on a feature toggle read once at construction. Each
 * bus register or unregister call acts on both the parent's baseEventHandler and a
 * BuyerEventHandler bound to this presenter, so both listener sets come and go together.
 */
package com.dalveren.app.ui.actionbox2.presenter

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.ActivityInteractor
import com.dalveren.app.domain.interactor.ClearActionsInteractor
import com.dalveren.app.domain.interactor.GetActionsInteractor
import com.dalveren.app.domain.interactor.ProbeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.helper.activity.ActivityListRequest
import com.dalveren.app.network.request.action.GetFolderPreviewRequest
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.ixtefen.android.appkit.eventbus.EventBusHandle

class BuyerActionBoxPresenter(probeInteractor: ProbeInteractor,
                               activityListInteractor: ActivityInteractor,
                               actionRequiredCounter: ActionRequiredCounter,
                               getActionRequiredInteractor: GetActionsInteractor,
                               getChildActionRequiredInteractor: ClearActionsInteractor,
                               getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
                               getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : BaseActionBoxPresenter(actionRequiredCounter, getActionRequiredInteractor, getChildActionRequiredInteractor, getNotiUnreadCountInteractor, getNotiFoldersUnreadCountInteractor) {
    private val probeInteractor = probeInteractor
    private val activityListInteractor = activityListInteractor

    /**
     * Built with this presenter so its listeners can call requestRefresh and read the view.
     */
    private val eventHandler: EventBusHandle = BuyerEventHandler(this)

    /**
     * Read once at construction, so a toggle change affects only presenters created afterwards.
     */
    private val batchModeEnabled = ShopeeApplication.get().component.getFeatureToggleManager().getBoolean("1642c124c07ae2fe8298114df3a8347d9836e0d141a7080ff562d9e5467a7b58", null)

    override fun registerBus() {
        baseEventHandler.register()
        eventHandler.register()
    }

    override fun registerUiBus() {
        baseEventHandler.registerUI()
        eventHandler.registerUI()
    }

    override fun unregisterBus() {
        baseEventHandler.unregister()
        eventHandler.unregister()
    }

    override fun unregisterUiBus() {
        baseEventHandler.unregisterUI()
        eventHandler.unregisterUI()
    }

    override fun requestRefresh() {
        probeInteractor.execute(ProbeInteractor.Request())
        // The -1 passed here is the same group id that BuyerEventHandler's saved-list listener
        // answers by calling requestRefresh.
        activityListInteractor.execute(ActivityListRequest(true, -1))
    }

    override fun markItemsRead() {
        if (batchModeEnabled) {
            // Folder ids are sent in batches of 10
            val folderIds = mutableListOf<Int>()
            // Example: 23 folders produce two requests of 10 inside the loop, and the remaining 3
            // are sent after it. Clearing after each send lets the next batch start empty.
            for (folder in NotiFolderManager.buyerFolders) {
                folderIds.add(folder.id)
                if (folderIds.size == 10) {
                    val request = GetFolderPreviewRequest(folderIds)
                    request.prepare()
                    request.fetchPreview()
                    folderIds.clear()
                }
            }
            // Sends the last partial batch. It is skipped when the folder count is zero or an
            // exact multiple of 10.
            if (folderIds.isNotEmpty()) {
                val request = GetFolderPreviewRequest(folderIds)
                request.prepare()
                request.fetchPreview()
            }
        } else {
            for (folder in NotiFolderManager.buyerFolders) {
                folder.refresh()
            }
        }
    }
}
