/*
 * Per-activity helper that the React module builds through initHelper, holding the activity
 * context, which may be null, and the provider.
 */
package com.dalveren.addon.actionsheet.bridge.react

import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

internal class ActionSheetHelper(
	val activity: ActivityContext?,
	val provider: ActionSheetProvider
) : BaseBridgeModule()
