package com.dalveren.addon.mediabrowser.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.mediabrowser.MediaBrowserHandler
import com.dalveren.addon.mediabrowser.proto.legacy.LegacyMediaBrowserRequest
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page's media browser call; it gets no answer. */
class MediaBrowserWebBridge(context: Context, @JvmField val handler: MediaBrowserHandler) :
    BaseBridgeModule<LegacyMediaBrowserRequest, Void>(context, LegacyMediaBrowserRequest::class.java, Void::class.java) {

    override fun onBridgeCalled(request: LegacyMediaBrowserRequest?) {
        val activity = context as? Activity ?: return
        UiThreadUtil.runOnUiThread(MediaBrowserRunnable(activity, this, request))
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (activity != null) {
            handler.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    override fun getModuleName(): String = "openMediaBrowser"
}
