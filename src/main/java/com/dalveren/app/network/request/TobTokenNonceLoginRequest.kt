/*
 * Builds the same RequestTobTokenLogin message under type code 9 and command type 2 as
 * TobTokenLoginRequest, but fills in the given nonce instead of a token.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.RequestTobTokenLogin
import com.squareup.wire.Message

/**
 * Unlike TobTokenLoginRequest, construction does not register the request with
 * NetworkRequestManager.
 */
class TobTokenNonceLoginRequest(val nonce: String) : ExtendedRequest(), CompatMessageRequest {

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
        .nonce(nonce)
        .clientid(ShopeeApplication.get().component.getDeviceStore().clientId)
        .country("ES")
        .build()
  }

}
