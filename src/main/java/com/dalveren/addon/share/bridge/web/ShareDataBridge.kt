/*
 * Handles the web bridge call "shareData". When the bridge's context is an Activity and a request
 * arrived, both are passed to the provider with a WebShareDataCallback bound to the current web
 * promise. That callback later resolves the promise with the result.
 */
package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShareDataRequest
import com.dalveren.addon.share.proto.ShareDataResult
import com.dalveren.app.react.modules.ui.share.ShareProviderImpl
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class ShareDataBridge(context: Context, val provider: ShareProvider) :
    BaseBridgeModule<ShareDataRequest, ShareDataResult>(
        context, ShareDataRequest::class.java, ShareDataResult::class.java
    ) {
    override fun onBridgeCalled(request: ShareDataRequest?) {
        val activity = context as? Activity
        // Without an Activity context or a request, nothing is called and the promise is never
        // resolved. The provider must be a ShareProviderImpl, because the cast below throws for
        // any other implementation.
        if (activity != null && request != null) {
            (provider as ShareProviderImpl?)!!.shareData(
                activity,
                request,
                WebShareDataCallback(webPromise)
            )
        }
    }

    override fun getModuleName(): String {
        return "shareData"
    }
}
