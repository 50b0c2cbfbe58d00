package com.dalveren.app.network.processors

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.compat.ProtoParser
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ResponseActivityList

/**
 * Handles command 95, a page of the user's activities, over TCP; the HTTP path hands its replies
 * to the same handler.
 */
open class ActivityListProcessor : BaseProcessor(), ProtoParser<ResponseActivityList> {

    override fun parse(bytes: ByteArray): Pair<String, ResponseActivityList?> {
        val response = NetworkCodec.wire.parseFrom(bytes, 0, bytes.size, ResponseActivityList::class.java)
        return Pair(response.requestid, response)
    }

    override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(data, 0, length, ResponseActivityList::class.java)
        cancelRequest(response.requestid)
        handleResponse(response)
    }

    fun handleResponse(response: ResponseActivityList) {
        ShopeeApplication.get().component.activityListHandler().handle(response)
    }

    override fun cmdId(): Int {
        return 95
    }

    /**
     * A failed page is logged; a received page tells the activity list (group -1: the whole list)
     * to reload.
     */
    open class ActivityListHandler(val eventBus: EventBus) {
        open fun handle(response: ResponseActivityList) {
            if (response.errcode == null || response.errcode.toInt() != 0) {
                AppLogger.d("activity list failed: ${response.errcode} ${response.err_message}")
                return
            }
            eventBus.post("ACTIVITY_LIST_SAVED", EventBusMessage(-1))
        }
    }
}
