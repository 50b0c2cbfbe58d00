/*
 * Resolves a React promise with the share-data result, serialized to a JSON string by the shared
 * Gson instance, so the JavaScript side receives text.
 */
package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShareDataResult
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class ReactShareDataCallback(val module: PromiseResolver<*>?) : ShareProvider.ShareDataCallback {
    override fun onShareDataResult(shareDataResult: ShareDataResult) {
        // module must be non-null when a result arrives, otherwise the !! throws a
        // NullPointerException.
        module!!.promise.resolve(JsonHolder.gson.toJson(shareDataResult))
    }
}
