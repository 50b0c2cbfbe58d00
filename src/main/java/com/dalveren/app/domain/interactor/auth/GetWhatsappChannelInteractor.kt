/*
 * Fetches the WhatsApp phone channel and posts it on the network bus as
 * WHATSAPP_GET_CHANNEL_SUCCESS. Any error instead posts WHATSAPP_GET_CHANNEL_FAIL with an empty
 * message. A fetched channel is cached with its elapsedRealtime timestamp and reused for five
 * minutes, so repeated executes inside that window skip the request. Reads and writes of the cache
 * happen under the instance lock.
 */
package com.dalveren.app.domain.interactor.auth

import android.os.SystemClock
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.WhatsappAuthApi
import com.dalveren.app.util.EventBus

class GetWhatsappChannelInteractor(
    eventBus: EventBus,
    private val whatsappAuthApi: WhatsappAuthApi
) : BaseInteractor(eventBus) {

    @Volatile
    private var cachedChannel: CachedChannel? = null

    override fun getName() = "GetWhatsappChannelInteractor"

    override fun execute() {
        val bus = com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS
        try {
            // A channel fetched within the last five minutes is reused
            val cached = synchronized(this) {
                cachedChannel?.let {
                    // Example: a channel cached at 1,000,000 ms and read at 1,250,000 ms gives
                    // 250,000 < 300,000, so it is reused. At 1,300,000 ms the difference equals
                    // the limit and the cache is ignored.
                    if (SystemClock.elapsedRealtime() - it.timestamp < 300000L) it.phoneChannel else null
                }
            }
            if (!cached.isNullOrEmpty()) {
                val event = EventBusMessage(cached)
                com.ixtefen.android.appkit.eventbus.EventBus.post("WHATSAPP_GET_CHANNEL_SUCCESS", event, bus)
                return
            }

            // Clears any stale entry before fetching, so a failed request leaves no cached channel
            // behind.
            cacheChannel(null)
            val body = whatsappAuthApi.getWhatsappChannel().execute().body()
                ?: throw RuntimeException("Response error")

            if (body.error != 0) {
                throw RuntimeException("Response return with errorCode")
            }

            val phoneChannel = body.data?.whatsappChannel
            // An empty channel is treated as a failure and is never cached.
            if (phoneChannel.isNullOrEmpty()) {
                throw RuntimeException("Invalid channel")
            }
            cacheChannel(phoneChannel)

            val event = EventBusMessage(phoneChannel)
            com.ixtefen.android.appkit.eventbus.EventBus.post("WHATSAPP_GET_CHANNEL_SUCCESS", event, bus)
        } catch (th: Throwable) {
            th.printStackTrace()
            com.ixtefen.android.appkit.eventbus.EventBus.post("WHATSAPP_GET_CHANNEL_FAIL", EventBusMessage(), bus)
        }

    }

    private fun cacheChannel(phoneChannel: String?) {
        synchronized(this) {
            cachedChannel = if (phoneChannel.isNullOrEmpty()) {
                null
            } else {
                CachedChannel(phoneChannel)
            }
        }
    }

    class CachedChannel(val phoneChannel: String) {
        /**
         * Uses the time since boot rather than wall-clock time, so clock changes don't stretch or
         * cut the five-minute window.
         */
        val timestamp: Long = SystemClock.elapsedRealtime()
    }
}
