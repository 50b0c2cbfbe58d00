package com.dalveren.addon.actionsheet.bridge.react

import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/** Resolves the React call with the choice. */
internal class ActionSheetPromiseCallback(
    private val resolver: PromiseResolver<ActionSheetResponse>
) : ActionSheetProvider.Callback {
    override fun onResult(response: ActionSheetResponse) {
        resolver.resolve(response)
    }
}
