/*
 * Resolves a React promise with the sharing-panel result, converted to JSON text through the
 * shared Gson instance, so the JavaScript caller gets a string rather than an object.
 */
package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class ReactShowSharingPanelCallback(val module: PromiseResolver<*>?) : ShareProvider.ShowSharingPanelCallback {
    override fun onShowSharingPanelResult(showSharingPanelResult: ShowSharingPanelResult) {
        // module must be non-null when the result arrives, otherwise the !! throws.
        module!!.promise.resolve(JsonHolder.gson.toJson(showSharingPanelResult))
    }
}
