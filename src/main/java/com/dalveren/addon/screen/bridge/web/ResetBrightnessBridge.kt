/*
 * Bridge module named resetBrightness that takes no request body and defers the work to
 * ResetBrightnessTask on the UI thread, passing itself so the task can reach deviceScreenProvider.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/**
 * A class literal carries no type arguments, so the cast is needed to match the
 * DataResponse<ProtoBase> type parameter.
 */
class ResetBrightnessBridge(
    context: Context,
    internal val deviceScreenProvider: DeviceScreenProvider,
) : BaseBridgeModule<Void, DataResponse<ProtoBase>>(
    context,
    Void::class.java,
    DataResponse::class.java as Class<DataResponse<ProtoBase>>
) {

  override fun onBridgeCalled(request: Void?) {
    UiThreadUtil.runOnUiThread(ResetBrightnessTask(this))
  }

  override fun getModuleName(): String {
    return "resetBrightness"
  }
}
