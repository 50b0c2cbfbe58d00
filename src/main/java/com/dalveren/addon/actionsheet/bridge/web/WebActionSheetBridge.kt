/*
 * Web view counterpart of the React module. A request that has items goes to the provider, and the
 * dialog it returns is kept so that the previous sheet is dismissed first and the open one closes
 * on destroy.
 */
package com.dalveren.addon.actionsheet.bridge.web

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/**
 * Webview bridge to show the action sheet
 */
internal class WebActionSheetBridge(
	context: Context,
	private val provider: ActionSheetProvider
) : BaseBridgeModule<ActionSheetRequest, ActionSheetResponse>(context, ActionSheetRequest::class.java, ActionSheetResponse::class.java) {
	private var dialog: Dialog? = null

	override fun onBridgeCalled(data: ActionSheetRequest?) {
		val request = (data as ActionSheetRequest?) ?: return

		// A null request or empty items returns without showing a dialog or using webPromise.
		if (request.items.isNullOrEmpty()) return

		// Read once, so the callback holds the promise for this call.
		val promise = webPromise
		dialog?.dismiss()
		dialog = provider.show(context, request, WebPromiseCallback(this, promise))
	}

	override fun onDestroy() {
		super.onDestroy()
		dialog?.dismiss()
	}

	override fun getModuleName(): String = "showActionSheet"
}
