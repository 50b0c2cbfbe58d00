package com.dalveren.app.network.processors

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.compat.ProtoParser
import com.dalveren.app.network.request.RemoveActivityRequest
import com.dalveren.protocol.action.ResponseCommon

/**
 * Handles command 96, the answer to removing a notification: a removed action's stored content
 * is dropped (and its group refreshed); a removed activity refreshes the activity list.
 */
open class NotificationProcessor : BaseProcessor(), ProtoParser<ResponseCommon> {

    override fun parse(bytes: ByteArray): Pair<String, ResponseCommon?> {
        val response = NetworkCodec.wire.parseFrom(bytes, 0, bytes.size, ResponseCommon::class.java)
        return Pair(response.requestid, response)
    }

    override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(data, 0, length, ResponseCommon::class.java)
        cancelRequest(response.requestid)
        handleResponse(response)
    }

    override fun cmdId(): Int {
        return 96
    }

    open fun handleResponse(response: ResponseCommon) {
        val req = NetworkRequestManager.getInstance().removeRequest(response.requestid) as? RemoveActivityRequest
        if (response.errcode == null || response.errcode.toInt() != 0) {
            AppLogger.d("remove activity failed: ${response.errcode} ${response.err_message}")
            return
        }
        val eventBus = ShopeeApplication.get().component.eventBus()
        if (req != null && req.scope != 0) {
            ActionContentStore().deleteActionContent(req.actionId)
            if (req.groupId != 0L) {
                val ebus = eventBus.bus().actionGroupUpdated
                ebus.data = req.groupId
                ebus.post()
            }
        } else {
            eventBus.post("ACTIVITY_LIST_SAVED", EventBusMessage(-1))
        }
    }
}
