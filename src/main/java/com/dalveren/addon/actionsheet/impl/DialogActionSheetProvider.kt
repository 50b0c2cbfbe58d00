package com.dalveren.addon.actionsheet.impl

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse

/** Shows the sheet as a list dialog; cancelling answers -1. */
class DialogActionSheetProvider : ActionSheetProvider {
    override fun show(context: Context, request: ActionSheetRequest, callback: ActionSheetProvider.Callback): Dialog? {
        val items = request.items.orEmpty().toTypedArray()
        return AlertDialog.Builder(context)
            .setTitle(request.title)
            .setItems(items) { _, which -> callback.onResult(ActionSheetResponse(which)) }
            .setOnCancelListener { callback.onResult(ActionSheetResponse(-1)) }
            .show()
    }
}
