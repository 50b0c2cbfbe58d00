/*
 * Handles the install button on the downloaded-update snackbar. It dismisses the bar, logs an
 * install_button click for the inapp_flexible_popup section with the stored page type, and then
 * calls onSuccess.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.design.snackbar.SnackbarActionListener

class FlexiblePopupInstallListener(
  private val pageType: String,
  private val onSuccess: () -> Unit
) : SnackbarActionListener {

  override fun onActionClick(snackbar: Snackbar) {
    // The bar is closed before the event is logged and before onSuccess starts the install.
    snackbar.dismiss()
    val pageType = pageType
    val builder = Info.InfoBuilder.builder()
        .withPageType("dynamics_page_type")
        .withPageSection("inapp_flexible_popup")
        .withTargetType("install_button")
    val properties = JsonObject()
    properties.addProperty("page_type", pageType)
    UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
    onSuccess()
    }
}
