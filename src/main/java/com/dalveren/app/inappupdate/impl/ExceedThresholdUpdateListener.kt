/*
 * Handles the action tap on the snackbar shown after too many cancels. It logs a click event for
 * the exceed_threshold section, with the page type given at construction as its property, and then
 * runs onSuccess.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.design.snackbar.SnackbarActionListener

class ExceedThresholdUpdateListener(
    private val pageType: String,
    private val onSuccess: () -> Unit
) : SnackbarActionListener {
  override fun onActionClick(snackbar: Snackbar) {
    val pageType = pageType
    val builder = Info.InfoBuilder.builder()
        .withPageType("dynamics_page_type")
        .withPageSection("exceed_threshold")
        .withTargetType("update_button")
    val properties = JsonObject()
    properties.addProperty("page_type", pageType)
    UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
    // The snackbar is not dismissed here. onSuccess runs only after the event has been logged.
    onSuccess()
  }

}
