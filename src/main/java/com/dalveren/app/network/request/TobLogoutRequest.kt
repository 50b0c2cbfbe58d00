/*
 * Builds the logout message under type code 10 and command type 2, carrying the stored tob_token,
 * the device's client id and the fixed country code ES.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.RequestTobLogout
import com.squareup.wire.Message

class TobLogoutRequest : ExtendedRequest(), CompatMessageRequest {

  override fun getTypeCode(): Int {
    return 10
  }

  override fun getCommandType(): Int {
    return 2
  }

  override fun buildMessage(): Message {
    // The token is read before the next line overwrites the stored entry with null, so this
    // message still carries it while the stored value is gone afterwards.
    val token = ShopeeApplication.get().component.prefStore().storage.getString("tob_token")
    ShopeeApplication.get().component.prefStore().storage.putString("tob_token", null, true)
    return RequestTobLogout.Builder()
        .requestid(requestId.asString())
        .timestamp(IdHelper.timestamp())
        .token(token)
        .clientid(ShopeeApplication.get().component.getDeviceStore().clientId)
        .country("ES")
        .build()
  }

}
