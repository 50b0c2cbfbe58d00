package com.dalveren.shopeetracker.eventhandler

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Retrofit

/**
 * Uploads cached events of one type to the tracking url: a JSON object with the host's configs
 * (source, url, ...), the type and the events; the sent events leave the cache on success.
 */
object EventSender {
    private val api: SendEventAPI by lazy {
        Retrofit.Builder().baseUrl("http://cdn.example/").build().create(SendEventAPI::class.java)
    }

    /** Sends what is cached for the type, batch by batch; returns the number of events sent. */
    fun send(type: Int): Int {
        val strategy = EventTypeStrategyManager.dic[type] ?: return 0
        if (!strategy.shouldUpload || !ShopeeTracker.isInitialized()) return 0
        val url = ShopeeTracker.getInstance().trackingUrl
        if (url.isNullOrEmpty()) return 0
        strategy.lastSendTime = System.currentTimeMillis()
        var sent = 0
        while (true) {
            val batch = CacheManager.load(type, strategy.sendCount.coerceAtLeast(1))
            if (batch.isEmpty()) break
            val events = JsonArray()
            var size = 0
            val taken = batch.takeWhile {
                size += it.data.length
                events.size() == 0 || size <= strategy.maxDataSize
            }
            taken.forEach {
                events.add(GsonUtils.fromString(it.data) ?: com.google.gson.JsonPrimitive(it.data))
            }
            val body = JsonObject()
            ShopeeTracker.getInstance().configs.forEach { (key, value) -> body.addProperty(key, value) }
            body.addProperty("type", type)
            body.add("events", events)
            val response = try {
                api.sendPost(url, RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(body, false))).execute()
            } catch (e: Exception) {
                Logger.debug(e)
                break
            }
            response.body()?.close()
            if (!response.isSuccessful) break
            CacheManager.remove(taken)
            sent += taken.size
            if (taken.size < strategy.sendCount) break
        }
        return sent
    }
}
