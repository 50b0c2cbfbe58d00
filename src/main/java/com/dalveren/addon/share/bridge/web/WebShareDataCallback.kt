/*
 * Forwards a share-data result to the web promise it was created with. When that promise is null,
 * the result is discarded.
 */
package com.dalveren.addon.share.bridge.web

import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShareDataResult
import com.dalveren.web.sdk.bridge.internal.WebPromise

class WebShareDataCallback(val webPromise: WebPromise<ShareDataResult?>?) : ShareProvider.ShareDataCallback {
    override fun onShareDataResult(result: ShareDataResult) {
        if (webPromise != null) {
            webPromise.resolve(result)
        }
    }
}
