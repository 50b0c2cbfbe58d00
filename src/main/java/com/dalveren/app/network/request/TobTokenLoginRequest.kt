/*
 * Builds a token login message under type code 9 and command type 2, using the token taken from
 * the given AppStore when the request is created. The constructor also registers the request with
 * NetworkRequestManager.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.RequestTobTokenLogin
import com.squareup.wire.Message

class TobTokenLoginRequest(loginInfo: AppStore) : ExtendedRequest(), CompatMessageRequest {
    val token: String

    init {
        // Assigned before putRequest so the registered request already holds its token; "" is the
        // fallback passed to getOr.
        token = loginInfo.getTokenPrefs().getOr("")
        NetworkRequestManager.getInstance().putRequest(this)
    }

    override fun getTypeCode(): Int {
        return 9
    }

    override fun getCommandType(): Int {
        return 2
    }

    override fun buildMessage(): Message {
        return RequestTobTokenLogin.Builder()
            .requestid(requestId.asString())
            .timestamp(IdHelper.timestamp())
            .token(token)
            .clientid(ShopeeApplication.get().component.getDeviceStore().clientId)
            .country("ES")
            .build()
    }

}
