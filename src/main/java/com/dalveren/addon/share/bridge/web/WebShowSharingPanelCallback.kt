/*
 * Forwards a sharing-panel result to the web promise captured at construction. With a null promise
 * the result is dropped and nothing is sent back.
 */
package com.dalveren.addon.share.bridge.web

import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.web.sdk.bridge.internal.WebPromise

class WebShowSharingPanelCallback(val webPromise: WebPromise<ShowSharingPanelResult?>?) :
    ShareProvider.ShowSharingPanelCallback {
    override fun onShowSharingPanelResult(result: ShowSharingPanelResult) {
        if (webPromise != null) {
            webPromise.resolve(result)
        }
    }
}
