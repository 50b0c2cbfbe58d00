/*
 * Seller-side action box presenter. A refresh runs only the seller probe request. After
 * notifications load, it refreshes every seller notification folder, either one at a time or
 * through batched preview requests, depending on a feature toggle read once at construction. Each
 * bus register or unregister call acts on both the parent's baseEventHandler and a
 * SellerEventHandler bound to this presenter.
 */
package com.dalveren.app.ui.actionbox2.presenter

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.ClearActionsInteractor
import com.dalveren.app.domain.interactor.GetActionsInteractor
import com.dalveren.app.domain.interactor.SellerProbeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.network.request.action.GetFolderPreviewRequest
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.ixtefen.android.appkit.eventbus.EventBusHandle

class SellerActionBoxPresenter(probeInteractor: SellerProbeInteractor,
                               actionRequiredCounter: ActionRequiredCounter,
                               getActionRequiredInteractor: GetActionsInteractor,
                               getChildActionRequiredInteractor: ClearActionsInteractor,
                               getNotiUnreadCountInteractor: GetNotiUnreadCountInteractor,
                               getNotiFoldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : BaseActionBoxPresenter(actionRequiredCounter, getActionRequiredInteractor, getChildActionRequiredInteractor, getNotiUnreadCountInteractor, getNotiFoldersUnreadCountInteractor) {
    private val probeInteractor = probeInteractor

    /**
     * Bound to this presenter so its listeners can reach the view when probe counts or read-all
     * events arrive.
     */
    private val eventHandler: EventBusHandle = SellerEventHandler(this)

    /**
     * Uses the same toggle key as the buyer presenter, so one setting switches batching for both
     * roles. It is read only once, at construction.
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
        // Unlike the buyer side, no activity list request is sent, so only the probe runs on
        // refresh, first load and group updates.
        probeInteractor.execute(SellerProbeInteractor.Request())
    }

    override fun markItemsRead() {
        if (batchModeEnabled) {
            // Folder ids are sent in batches of 10
            val folderIds = mutableListOf<Int>()
            // Example: 12 seller folders send one request of 10 inside the loop and one of 2 after
            // it. With no folders, nothing is sent.
            for (folder in NotiFolderManager.sellerFolders) {
                folderIds.add(folder.id)
                if (folderIds.size == 10) {
                    val request = GetFolderPreviewRequest(folderIds)
                    request.prepare()
                    request.fetchPreview()
                    folderIds.clear()
                }
            }
            if (folderIds.isNotEmpty()) {
                val request = GetFolderPreviewRequest(folderIds)
                request.prepare()
                request.fetchPreview()
            }
        } else {
            // Without batching, each folder refreshes itself, one call per folder, in the
            // manager's order.
            for (folder in NotiFolderManager.sellerFolders) {
                folder.refresh()
            }
        }
    }
}
