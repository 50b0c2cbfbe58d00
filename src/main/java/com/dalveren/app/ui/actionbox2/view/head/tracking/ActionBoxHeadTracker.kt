package com.dalveren.app.ui.actionbox2.view.head.tracking

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonObject

/**
 * User-action tracking of the notification box header: one impression each time the header comes
 * on screen, and the clicks on its folders with the unread count they showed.
 */
class ActionBoxHeadTracker {
    private var attached = false

    fun onAttached() {
        if (!attached) {
            attached = true
            log("impression", "folder_header", null)
        }
    }

    fun onDetached() {
        attached = false
    }

    fun trackFolderClick(folderId: Int, unreadCount: Int) {
        val data = JsonObject()
        data.addProperty("folder_id", folderId)
        data.addProperty("unread_count", unreadCount)
        log("click", "folder", data)
    }

    private fun log(operation: String, targetType: String, data: JsonObject?) {
        val info = Info.InfoBuilder("notification", targetType).withOperation(operation).withData(data).build()
        UserActionV3.create(TrackingEvent("android", info)).log()
    }
}
