package com.dalveren.addon.actionsheet.bridge.web

import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

/** Answers the web call with the choice. */
internal class WebPromiseCallback(
    private val bridge: WebActionSheetBridge,
    private val promise: WebPromise<ActionSheetResponse>?
) : ActionSheetProvider.Callback {
    override fun onResult(response: ActionSheetResponse) {
        promise?.resolve(response)
    }
}
