/*
 * Takes an AutoLockRequest under the module name deviceScreenAutoLock and hands it to AutoLockTask
 * on the UI thread, which applies it through the shared deviceScreenProvider; no response value is
 * produced.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class AutoLockBridge(context: Context, internal val deviceScreenProvider: DeviceScreenProvider) :
  BaseBridgeModule<AutoLockRequest, Void>(context, AutoLockRequest::class.java, Void::class.java) {

  override fun onBridgeCalled(request: AutoLockRequest) {
    UiThreadUtil.runOnUiThread(AutoLockTask(this, request))
  }

  override fun getModuleName(): String {
    return "deviceScreenAutoLock"
  }
}
