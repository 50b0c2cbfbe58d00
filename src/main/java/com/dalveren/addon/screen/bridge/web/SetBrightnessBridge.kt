/*
 * Bridge module named setBrightness that passes each BrightnessRequest, unchecked here, to
 * SetBrightnessTask on the UI thread together with this bridge and its deviceScreenProvider;
 * ScreenProviderImpl.setBrightness rejects values outside 0 to 1.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/**
 * Uses the same generic cast as ResetBrightnessBridge, because the class literal has no type
 * arguments.
 */
class SetBrightnessBridge(
  context: Context,
  internal val deviceScreenProvider: DeviceScreenProvider,
) :
  BaseBridgeModule<BrightnessRequest, DataResponse<ProtoBase>>(
    context,
    BrightnessRequest::class.java,
    DataResponse::class.java as Class<DataResponse<ProtoBase>>
  ) {

  override fun onBridgeCalled(request: BrightnessRequest) {
    UiThreadUtil.runOnUiThread(SetBrightnessTask(this, request))
  }

  override fun getModuleName(): String {
    return "setBrightness"
  }
}
