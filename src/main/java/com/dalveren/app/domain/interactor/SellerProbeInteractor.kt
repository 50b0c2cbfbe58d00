package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.BaseInteractor.InteractorData
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.util.EventBus

/**
 * Probes the seller's folders: the unread count of each (folder type to count, as text) goes to
 * the seller box's head row on SELLER_ACTION_PROBE_CONTENT_LOAD.
 */
class SellerProbeInteractor(
    eventBus: EventBus,
    val counter: ActionRequiredCounter
) : BaseInteractor(eventBus) {

    class Request : InteractorData()

    override fun execute2(input: InteractorData?) {
        val counts = HashMap<Int, String>()
        for (folder in NotiFolderManager.sellerFolders) {
            counts[folder.folderType] = counter.getCount(folder.folderType).toString()
        }
        eventBus.post("SELLER_ACTION_PROBE_CONTENT_LOAD", EventBusMessage(counts))
    }

    override fun getName(): String = "SellerProbeInteractor"
}
