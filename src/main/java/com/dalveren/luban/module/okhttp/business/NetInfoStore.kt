package com.dalveren.luban.module.okhttp.business

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call

/** The record of each call in flight, shared by the event listener and the interceptor. */
internal object NetInfoStore {
    private val infos = ConcurrentHashMap<Call, NetInfo>()

    fun get(call: Call): NetInfo = infos.getOrPut(call) { NetInfo() }

    fun remove(call: Call): NetInfo? = infos.remove(call)
}
