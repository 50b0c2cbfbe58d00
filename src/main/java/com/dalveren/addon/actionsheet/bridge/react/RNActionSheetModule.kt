/*
 * Exposes showActionSheet to JavaScript under MODULE_NAME. It parses the JSON on the calling
 * thread, then on the UI thread checks the tag, the helper, the activity context and the items
 * before handing the request to the provider. Once the sheet is shown, the provider's callback
 * settles the promise; otherwise the promise is rejected here.
 */
package com.dalveren.addon.actionsheet.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNActionSheetModule.MODULE_NAME)
internal class RNActionSheetModule(
	private val reactContext: ReactApplicationContext,
	private val provider: ActionSheetProvider
) : ReactBaseModule<ActionSheetHelper>(reactContext) {
	@ReactMethod
	fun showActionSheet(reactTag: Int, json: String?, promise: Promise) {
		// This can yield null, and the request?.let further down handles that case.
		val request =
			ProtoBase.parse(
				json,
				ActionSheetRequest::class.java
			)

		// On a tag mismatch, a missing helper, activity or context, a null request or empty items,
		// the promise is rejected.
		UiThreadUtil.runOnUiThread {
			// This stays false on every early exit, so the promise is rejected once, and only when
			// nothing was shown.
			var shown = false
			if (isMatchingReactTag(reactTag)) {
        getHelper()?.apply {
          val resolver = PromiseResolver<ActionSheetResponse>(promise)
          activity?.context?.let { context ->
            request?.let { request ->
              if (request.items.isNullOrEmpty()) {
                // This leaves only the inner let, so shown stays false and the rejection below
                // runs.
                return@let
              }

              provider.show(
                context,
                request,
                ActionSheetPromiseCallback(resolver),
              )
              shown = true
            }
          }
        }
			}
			if (!shown) {
				promise.reject("E_ACTION_SHEET", "Action sheet could not be shown")
			}
		}
	}

	/**
	 * The base module calls this to build a helper for the given activity context, and each helper
	 * shares the module's provider.
	 */
	override fun initHelper(activityContext: ActivityContext?): ActionSheetHelper {
		return ActionSheetHelper(activityContext, provider)
	}

	override fun getName(): String {
		return MODULE_NAME
	}

	companion object {
		const val MODULE_NAME = "GAActionSheet"
	}
}
