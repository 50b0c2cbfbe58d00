package com.dalveren.addon.mediabrowser.bridge.react

import com.dalveren.addon.mediabrowser.MediaBrowserHandler
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

/** One screen's media browser. */
class MediaBrowserBridge(val handler: MediaBrowserHandler) : BaseBridgeModule() {
    interface Factory {
        fun create(activityContext: ActivityContext): MediaBrowserBridge
    }
}
