/*
 * Decodes client-stats responses for command 3 and records the client id they carry. parseResponse
 * turns the bytes into a ClientStatsResponse paired with its request id. handleResponse writes the
 * id into the device store's clientIdPref and, when the id is not blank, also sets it as the
 * SPC_CLIENTID cookie.
 */
package com.dalveren.app.network.processors.extended.clientstats

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.extended.ResponseProcessor
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.protocol.action.ClientStatsResponse
import com.squareup.wire.Message
import com.ixtefen.android.appkit.logging.AppLogger

class ClientStatsProcessor : ResponseProcessor {

    /**
     * Wraps the DeviceStore that handleResponse reaches through the app component.
     */
    class ClientStatsStoreHolder(val store: DeviceStore)

    override fun getCommandId(): Int {
        return 3
    }

    override fun getPriority(): Int {
        return 2
    }

    override fun parseResponse(bytes: ByteArray?): Pair<String, ClientStatsResponse> {
        // The length falls back to 0 for null bytes, and the !! makes a null parse result throw.
        val response = NetworkCodec.wire.parseFrom(
            bytes, 0,
            bytes?.size ?: 0, ClientStatsResponse::class.java
        )!!
        return Pair.create(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, message: Message?) {
        val response = message as ClientStatsResponse?
        response?.run {
            val clientId = clientid
            // The id is written even when null or blank; only the cookie step checks it.
            ShopeeApplication.get().appComponent.clientStatsProcessor().store.clientIdPref.set(clientId)

            //Store the clientId which is saved as a cookie variable
            if (!clientId.isNullOrBlank()) {
                // A failure while setting the cookie is logged and does not stop the final info
                // log.
                try {
                    val domain = ".marketplace.example"
                    CookieFacade.setCookie(domain, "SPC_CLIENTID=${clientId}")
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
            }

            AppLogger.info("CMD_CLIENT_STATS : response clientId = %s", clientId)
        }
    }
}
