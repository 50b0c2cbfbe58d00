package com.dalveren.addon.actionsheet

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse

/**
 * Shows an action sheet for a request and reports the user's choice once.
 */
interface ActionSheetProvider {
    /** Returns the dialog shown, so the caller can dismiss it. */
    fun show(context: Context, request: ActionSheetRequest, callback: Callback): Dialog?

    interface Callback {
        fun onResult(response: ActionSheetResponse)
    }
}
