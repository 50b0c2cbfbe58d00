package com.dalveren.app.network.processors.action

import android.util.Pair
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.database.orm.bean.DBActionContent
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.compat.ProtoParser
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.request.action.GetContentRequest
import com.dalveren.protocol.action.ResponseActionContentList

/**
 * Handles command 105, the contents of notification actions: each content is stored under the id
 * its request asked for (in the request's order), with the create time its id list gave, then the
 * group or the listed category is told to refresh.
 */
open class ActionContentProcessor : BaseProcessor(), ProtoParser<ResponseActionContentList> {

    override fun parse(bytes: ByteArray): Pair<String, ResponseActionContentList?> {
        val response = NetworkCodec.wire.parseFrom(bytes, 0, bytes.size, ResponseActionContentList::class.java)
        return Pair(response.requestid, response)
    }

    override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(data, 0, length, ResponseActionContentList::class.java)
        cancelRequest(response.requestid)
        handleResponse(response)
    }

    override fun cmdId(): Int {
        return 105
    }

    open fun handleResponse(response: ResponseActionContentList) {
        val req = NetworkRequestManager.getInstance().removeRequest(response.requestid) as? GetContentRequest
        if (response.errcode == null || response.errcode.toInt() != 0) {
            AppLogger.d("action content failed: ${response.errcode} ${response.err_message}")
            return
        }
        if (req == null) {
            return
        }
        val ids = req.actionIdList ?: ArrayList()
        val contents = ArrayList<DBActionContent>()
        for ((index, bytes) in response.action_content_list.withIndex()) {
            if (index >= ids.size) {
                break
            }
            val content = DBActionContent()
            content.id = ids[index]
            content.groupId = req.scopeId
            content.actionCate = req.category
            content.createTime = req.createTimes[ids[index]] ?: 0
            content.content = bytes.toByteArray()
            contents.add(content)
        }
        ActionContentStore().saveActionContents(contents)
        val eventBus = ShopeeApplication.get().component.eventBus()
        if (req.grouped && req.scopeId != 0L) {
            val ebus = eventBus.bus().actionGroupUpdated
            ebus.data = req.scopeId
            ebus.post()
        } else {
            val ebus = eventBus.bus().actionListUpdated
            ebus.data = Pair(ids.firstOrNull() ?: 0L, req.listCate)
            ebus.post()
        }
    }
}
