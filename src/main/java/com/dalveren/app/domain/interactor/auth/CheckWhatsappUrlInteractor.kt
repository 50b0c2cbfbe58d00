/*
 * Checks a WhatsApp login token and posts every outcome on the network bus under the one topic
 * WHATSAPP_URL_TOKEN_CHECK_RESULT. Tokens the store already marks as rejected or blocked are
 * answered locally, with no network call. For any other token, the server reply decides the
 * outcome. A valid reply posts a TokenEvent. An invalid reply records the token in the store as
 * rejected or blocked, so later checks for it skip the request.
 */
package com.dalveren.app.domain.interactor.auth

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.WhatsappAuthApi
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlRequest
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore
import com.dalveren.app.util.EventBus
import java.io.IOException

class CheckWhatsappUrlInteractor(
    eventBus: EventBus,
    private val whatsappAuthApi: WhatsappAuthApi,
    private val whatsappAuthStore: TokenStateStore,
) : BaseInteractor(eventBus) {
    /**
     * Must be set to a non-blank value before execute runs. A null or blank token ends as result 4
     * through the generic catch.
     */
    var token: String? = null

    override fun execute() {
        try {
            if (token.isNullOrBlank()) {
                throw RuntimeException("Token must not empty")
            }

            if (whatsappAuthStore.isTokenRejected(token!!)) {
                sendResult(1)
                return
            }

            if (whatsappAuthStore.isTokenBlocked(token!!)) {
                sendResult(2)
                return
            }

            val body = whatsappAuthApi.checkWhatsappUrl(CheckWhatsappUrlRequest(token!!)).execute().body()

            if (body == null) {
                throw RuntimeException("Response error")
            }

            // A null data object counts as invalid, even when error is 0.
            val isTokenValid = (body.error == 0 && body.data?.isValid() == true)
            if (isTokenValid) {
                val event = AuthEvent.TokenEvent(token = token!!, userId = body.data?.userid ?: 0)
                com.ixtefen.android.appkit.eventbus.EventBus.post("WHATSAPP_URL_TOKEN_CHECK_RESULT", event, com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS)
            } else {
                // Only this one error code marks the token blocked (result 2). Every other invalid
                // reply marks it rejected (result 1).
                if (body.error != 32000052) {
                    whatsappAuthStore.setTokenRejected(token!!)
                    sendResult(1)
                } else {
                    whatsappAuthStore.setTokenBlocked(token!!)
                    sendResult(2)
                }
            }
        } catch (error: IOException) {
            sendResult(3)
        } catch (th: Throwable) {
            sendResult(4)
        }
    }

    // Result codes: 1 invalid token, 2 blocked token, 3 network error, 4 other error
    private fun sendResult(result: Int) {
        val event = AuthEvent.StatusEvent(result)
        com.ixtefen.android.appkit.eventbus.EventBus.post("WHATSAPP_URL_TOKEN_CHECK_RESULT", event, com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS)
    }

    override fun getName() = "CheckWhatsappUrlInteractor"
}
