/*
 * Builds the IVS login message, carrying the flow number, signature and method from an IVS step
 * together with device, client and app values. Compared with the Apple and Google requests, it
 * adds a timestamp, omits language and the RN version, and runs no login session check, so no sdk
 * tag is set. It also does not override send. Validity depends only on sessionToken being
 * non-blank.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatMessageRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.zenbedex.FingerprintDelegate
import com.dalveren.protocol.action.RequestIVSLogin
import com.dalveren.protocol.shop.DeviceExt
import com.squareup.wire.Message
import okio.ByteString

class IvsLoginRequest : ExtendedRequest(), CompatMessageRequest, Validatable {

  var ivsFlowNo: String = ""
  var ivsSignature: String = ""
  var ivsFlag: Int = 0
  var ivsMethod: Int = 0
  var sessionToken: String? = null

  override fun buildMessage(): Message {
    val deviceStore = ShopeeApplication.get().component.getDeviceStore()
    val deviceId = deviceStore.getDeviceId()
    val devicefp = deviceStore.getFingerprintBytes()

    val deviceinfo = DeviceInfoProvider.instance().userAgent
    val clientId = ShopeeApplication.get().component.getDeviceStore().clientId

    // The timestamp is whole seconds since the epoch, stored as an Int. For example,
    // 1,700,000,000,123 ms becomes 1,700,000,000, which is below Int's 2,147,483,647 limit.
    val builder = RequestIVSLogin.Builder()
      .requestid(requestId.asString())
      .country("ES")
      .is_web(false)
      .is_user_login(true)
      .appversion(626)
      .app_version_name(DialogUtils.appVersion)
      .source("2201")
      .platform(4)
      .ext(DeviceExt.Builder()
        .deviceid(ByteString.of(*Base64.decode(deviceId, 0)))
        .device_fingerprint(ByteString.of(*devicefp))
        .user_agent(deviceinfo)
        .build())
      .clientid(clientId)
      .timestamp((System.currentTimeMillis() / 1000).toInt())
      .security_device_fingerprint(FingerprintDelegate.getFingerprint(ShopeeApplication.get()))
      .ivs_flow_no(ivsFlowNo)
      .ivs_signature(ivsSignature)
      .ivs_method(ivsMethod)
    // A null or blank sessionToken leaves skip_register_session unset, matching the isValid test
    // below.
    if (!sessionToken.isNullOrBlank())
      builder.skip_register_session(sessionToken)

    return builder.build()
  }

  override fun getTypeCode(): Int {
    return 12
  }

  override fun getCommandType(): Int {
    return 2
  }

  override fun isValid(): Boolean {
    return !sessionToken.isNullOrBlank()
  }

}
