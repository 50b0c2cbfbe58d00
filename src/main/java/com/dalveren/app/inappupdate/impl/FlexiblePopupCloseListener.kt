/*
 * Handles the close action on the downloaded-update snackbar. It logs a close_button click for the
 * inapp_flexible_popup section, carrying the page type fixed at construction, and then calls
 * onCancel.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.design.snackbar.SnackbarActionListener

class FlexiblePopupCloseListener(
  private val pageType: String,
  private val onCancel: () -> Unit
) : SnackbarActionListener {
  override fun onActionClick(snackbar: Snackbar) {
    val pageType = pageType
    val builder = Info.InfoBuilder.builder()
        .withPageType("dynamics_page_type")
        .withPageSection("inapp_flexible_popup")
        .withTargetType("close_button")
    val properties = JsonObject()
    properties.addProperty("page_type", pageType)
    UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
    // Logging comes first, so the event is recorded before anything the callback does.
    onCancel()
  }
}
