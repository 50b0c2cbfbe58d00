/*
 * Turns a web login-token notification into a token-nonce login request. It parses the JSON with
 * the shared Gson instance. It stops early if the nonce is null or blank. Otherwise it may store
 * the business id in AppStore, and then it sends TobTokenNonceLoginRequest with the nonce.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.network.request.TobTokenNonceLoginRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.ToBLoginTokenMessage

class ToBLoginTokenProcessor : WebProcessor() {
    override fun handle(data: JsonElement) {
        val message = WebRegister.gson.fromJson(data, ToBLoginTokenMessage::class.java)
        val application = ShopeeApplication.get()
        application.appComponent.toBLoginTokenDeps()
        // A missing nonce also skips the business-id save, so a partial message leaves the store
        // unchanged.
        if (message.nonce.isNullOrBlank()) {
            return
        }
        // A null business id, or -1, leaves any previously stored value untouched.
        message.businessID?.toInt()?.let {
            if (it != -1) {
                AppStore.getInstance().key("tobBusinessId").value(it).save()
            }
        }
        TobTokenNonceLoginRequest(message.nonce).send()
    }

    class ToBLoginTokenDeps(
        eventBus: EventBus,
    )
}
