/*
 * Handles the web bridge call "showSharingPanel". When the bridge's context is an Activity and a
 * request arrived, both are passed to the provider with a WebShowSharingPanelCallback tied to the
 * current web promise. That callback resolves the promise once the panel reports a result.
 */
package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShowSharingPanelRequest
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.app.react.modules.ui.share.ShareProviderImpl
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class ShowSharingPanelBridge(context: Context, val provider: ShareProvider) :
    BaseBridgeModule<ShowSharingPanelRequest, ShowSharingPanelResult>(
        context,
        ShowSharingPanelRequest::class.java, ShowSharingPanelResult::class.java
    ) {
    override fun onBridgeCalled(request: ShowSharingPanelRequest?) {
        val activity = context as? Activity
        // If the context is not an Activity or the request is null, the call is silently dropped
        // and no response is sent. The provider must be a ShareProviderImpl, or the cast below
        // throws.
        if (activity != null && request != null) {
            (provider as ShareProviderImpl?)!!.showSharingPanel(
                activity,
                request,
                WebShowSharingPanelCallback(webPromise)
            )
        }
    }

    override fun getModuleName(): String {
        return "showSharingPanel"
    }
}
