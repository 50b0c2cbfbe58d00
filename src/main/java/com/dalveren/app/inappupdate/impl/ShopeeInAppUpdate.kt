/*
 * Supplies the app-specific side of the in-app update flow on top of BaseProcessor. It decides how
 * the store is opened, whether in-app updates are supported, which dialogs and snackbars are shown
 * and which tracking events are logged. The UI methods report the user's choice only through the
 * onSuccess and onCancel lambdas they are handed. Nearly every event is a UserActionV3 click or
 * impression built from an Info builder plus a JsonObject carrying page_type. The mutable pageType
 * and the store's cancel count are the shared state read whenever an event is built.
 */
package com.dalveren.app.inappupdate.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonObject
import com.dalveren.addon.inappupdate.InAppUpdateAddonProvider
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.setting.about.AboutActivity
import com.dalveren.app.util.deeplink.DeepLinkHandler
import com.dalveren.design.snackbar.ActionSnackbar
import com.dalveren.es.R
import com.dalveren.inappupdate.BaseProcessor
import com.dalveren.inappupdate.InAppUpdater
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import kotlinx.coroutines.delay

/**
 * The activity, store and current version are passed through to BaseProcessor. skipThresholdCheck
 * forces canSkipCheck to true and rules out the over-threshold snackbar. activityTracker supplies
 * the foreground activity used for the downloaded snackbar and for failure tracking. pageType is a
 * var read when each event is built, so changing it also affects callbacks of dialogs already on
 * screen. Snackbar listeners, by contrast, keep the value they were given when created.
 */
open class ShopeeInAppUpdate(
    activity: Activity,
    inAppUpdateStore: InAppUpdateStore,
    currentVersion: Version,
    val skipThresholdCheck: Boolean,
    val activityTracker: ActivityTracker,
  var pageType: String
) : BaseProcessor(activity, inAppUpdateStore, currentVersion), InAppUpdater, InAppUpdateAddonProvider {

  /**
   * Opens a fixed URI with an ACTION_VIEW intent from the current activity. When currentActivity()
   * returns null, the safe call skips the whole block and nothing is opened.
   */
  override fun openStore() {
    currentActivity()?.apply {
      startActivity(
          Intent(Intent.ACTION_VIEW)
              .setData(Uri.parse("http://app.appsflyer.com/YOUR_APP_ID"))
      )
    }
  }

  /**
   * With skipThresholdCheck set, the result is true and the base rule is never consulted.
   * Otherwise the base class decides from skipCheckOnFlexibleInAppUpdate.
   */
  override fun canSkipCheck(skipCheckOnFlexibleInAppUpdate: Boolean): Boolean {
    return if (skipThresholdCheck) true else
      super.canSkipCheck(skipCheckOnFlexibleInAppUpdate)

  }

  /**
   * Supported only when DeepLinkHandler reports the Play Store as available and the device runs
   * API level 21 (LOLLIPOP) or newer.
   */
  override fun isInAppUpdateSupported(): Boolean {
    return "play" == "play" &&
        DeepLinkHandler.isPlayStoreAvailable() &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
  }

  /**
   * Logs how an update flow ended. Immediate updates and UNKNOWN_ERROR results log nothing.
   * SUCCESS maps to update_button with the stored cancel count. Every other result maps to
   * cancel_button with the count plus one, so a stored 2 is logged as 3.
   */
  override fun trackUpdateResult(inAppUpdateType: InAppUpdateType, activityResult: ActivityResult) {

    val targetType: String
    if (inAppUpdateType == InAppUpdateType.IMMEDIATE) {
      return
    }
    var cancelCount = inAppUpdateStore.getCancelCount()
    if (activityResult == ActivityResult.SUCCESS) {
      targetType = "update_button"
    } else {
     if(activityResult == ActivityResult.UNKNOWN_ERROR){
       return
     }
      targetType = "cancel_button"
      // Only the local copy used for the event is incremented; the store is left unchanged.
      ++cancelCount
    }

      var currentpage = pageType
      // Only setting_about_page keeps its own page type on the builder; any other value is grouped
      // under dynamics_page_type. The raw value still goes into the page_type property below.
      if(pageType != "setting_about_page") currentpage = "dynamics_page_type"

      val builder = Info.InfoBuilder.builder()
              .withPageSection("inapp_flexible_landing")
              .withPageType(currentpage)
              .withTargetType(targetType)
      val properties = JsonObject()
      properties.addProperty("cancel_count", cancelCount)
      properties.addProperty("page_type", pageType)
      UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
  }

  /**
   * Toast only. showDownloadFailed shows the same message and also logs an impression.
   */
  override fun showDownloadFailedMessage() {
    ToastManager.instance.showToastResId(R.string.sp_in_app_update_download_failed_msg)
  }

  /**
   * Shows the failure toast and logs an inapp_flexible_popup impression with is_download_failed
   * set to true.
   */
  override fun showDownloadFailed() {
    ToastManager.instance.showToastResId(R.string.sp_in_app_update_download_failed_msg)
    val currentActivity = activityTracker.currentActivity
    // The page type is reported only when the tracked activity is HomeActivity or AboutActivity.
    // Any other activity, or a null one, is logged as unknown.
    val pageType = if (currentActivity is HomeActivity || currentActivity is AboutActivity)
      pageType else "unknown"
    val builder = Info.InfoBuilder.builder()
      .withPageType("dynamics_page_type")
      .withTargetType("inapp_flexible_popup")
    val properties = JsonObject()
    properties.addProperty("page_type", pageType)
    properties.addProperty("is_download_failed", true)
    UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties))))
      .log()
  }

  override fun showDownloadingMessage() {
    ToastManager.instance.showToastResId(R.string.sp_in_app_update_downloading_msg)
  }

  /**
   * Logs the landing impression for the update type. Flexible events also carry the stored cancel
   * count; immediate ones carry only page_type.
   */
  override fun trackUpdateImpression(inAppUpdateType: InAppUpdateType) {
    when (inAppUpdateType) {
      InAppUpdateType.FLEXIBLE -> {
        val pageType = pageType
        val cancelCount = inAppUpdateStore.getCancelCount()
        val builder = Info.InfoBuilder.builder()
                .withPageType("dynamics_page_type")
                .withTargetType("inapp_flexible_landing")
        val properties = JsonObject()
        properties.addProperty("page_type", pageType)
        properties.addProperty("cancel_count", cancelCount)
        UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties)))).log()
      }
      InAppUpdateType.IMMEDIATE -> {
        val pageType = pageType
        val builder = Info.InfoBuilder.builder()
                .withPageType("dynamics_page_type")
                .withTargetType("inapp_immediate_landing")
        val properties = JsonObject()
        properties.addProperty("page_type", pageType)
        UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties)))).log()
      }
    }
  }

  /**
   * Picks the prompt from the update type and the force-install-ready flag. Without that flag,
   * immediate updates get a one-button custom dialog, and flexible ones get either a snackbar
   * (cancel count over threshold) or a two-button custom dialog. With the flag, immediate updates
   * get a plain two-button dialog, while flexible ones show nothing and call onSuccess at once.
   * Every prompt that is shown logs its impression right after show().
   */
  @SuppressLint("InflateParams")
  override fun showUpdateDialog(
      activity: Activity,
      inAppUpdateType: InAppUpdateType,
      isForceInstallReadyState: Boolean,
      onSuccess: () -> Unit,
      onCancel: () -> Unit
  ) {

    if (!isForceInstallReadyState) {
      val version = "V" + DialogUtils.fullVersion

          when (inAppUpdateType) {
            InAppUpdateType.IMMEDIATE -> {
              // The builder below sets only positiveText. If onNegative fires, it dismisses the
              // dialog and calls onCancel without logging anything.
              val immediateBtnCallback = object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                  dialog.dismiss()
                  onCancel()
                }

                // Dismisses first, then logs the immediate_landing update click with pageType as
                // read at click time, then calls onSuccess.
                override fun onPositive(dialog: MaterialDialog) {
                  dialog.dismiss()
                  val builder = Info.InfoBuilder.builder()
                      .withPageType("dynamics_page_type")
                      .withPageSection("immediate_landing")
                      .withTargetType("update_button")
                  val properties = JsonObject()
                  properties.addProperty("page_type", pageType)
                  UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
                  onSuccess()
                }
              }
              // The view is inflated with a null parent, which is why InflateParams is suppressed.
              // It is then filled with its icon, title, version and release-notes texts.
              val dialogView =
                  activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
              dialogView.findViewById<AppCompatImageView>(R.id.iconIv)
                  .setImageResource(R.drawable.ic_shopee_dialog_force_update)
              dialogView.findViewById<AppCompatTextView>(R.id.titleTv)
                  .setText(R.string.sp_in_app_update_immediate_dialog_title)
              dialogView.findViewById<AppCompatTextView>(R.id.versionTv)
                  .text = version
              dialogView.findViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv)
                  .setText(R.string.sp_in_app_update_in_this_release_title)
              dialogView.findViewById<AppCompatTextView>(R.id.inThisReleaseContentTv)
                  .setText(R.string.sp_in_app_update_in_this_release_content)
              val dialogBuilder = MaterialDialog.Builder(activity)
              dialogBuilder.customView(dialogView, false)
              dialogBuilder.positiveText = dialogBuilder.context.getText(R.string.sp_in_app_update_btn)
              dialogBuilder.callback = immediateBtnCallback
              // Not cancelable, leaving the button callbacks as the route to onSuccess or
              // onCancel.
              dialogBuilder.cancelable = false
              dialogBuilder.show()
              val builder = Info.InfoBuilder.builder()
                  .withPageType("dynamics_page_type")
                  .withTargetType("immediate_landing")
              val properties = JsonObject()
              properties.addProperty("page_type", pageType)
              UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties)))).log()
            }
            // The threshold test is false when skipThresholdCheck is set or the store has no
            // config. Otherwise it is true only when the cancel count is strictly greater than
            // cancelCountThreshold. For example, with a threshold of 3, four cancels choose the
            // snackbar while three still get the dialog.
            InAppUpdateType.FLEXIBLE -> {
              // the user has cancelled more often than the configured threshold allows
              val exceedConfirmCount = !skipThresholdCheck && inAppUpdateStore.config.let { config ->
                config != null &&
                    inAppUpdateStore.getCancelCount() > config.userAcceptanceConfig.cancelCountThreshold
              }
              // Over the threshold, a snackbar on the activity's content view replaces the dialog.
              // Its action logs a click and calls onSuccess, and its dismiss listener calls
              // onCancel.
              if (exceedConfirmCount) {
                val currentActivity = activity
                // This page type, unknown unless the activity is HomeActivity or AboutActivity, is
                // fixed into the action listener and the impression.
                val pageType = if (currentActivity is HomeActivity || currentActivity is AboutActivity)
                  pageType else "unknown"
                val snackbar = ActionSnackbar(
                    activity.getString(R.string.sp_in_app_update_available_msg),
                    activity.findViewById<View>(android.R.id.content)
                )
                snackbar.duration = 5000
                snackbar.actionText = activity.getString(R.string.sp_in_app_update_btn)
                snackbar.actionListener = ExceedThresholdUpdateListener(pageType, onSuccess)
                snackbar.actionEnabled = true
                snackbar.dismissListener = ExceedThresholdDismissListener(onCancel)
                snackbar.show()
                val builder = Info.InfoBuilder.builder()
                    .withPageType("dynamics_page_type")
                    .withTargetType("flexible_popup")
                val properties = JsonObject()
                properties.addProperty("page_type", pageType)
                UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties)))).log()
              } else {
                // Both callbacks dismiss first. They then log a flexible_landing click whose
                // builder page type is setting_about_page or otherwise dynamics_page_type, with
                // the raw pageType as a property.
                val flexibleBtnCallback = object : MaterialDialog.ButtonCallback() {
                  override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                    val pageType = pageType
                    // The logged value counts this cancel, so a stored 2 is logged as 3, but
                    // nothing is written back to the store here.
                    val cancelCount = inAppUpdateStore.getCancelCount() + 1
                    val currentPage = if (pageType == "setting_about_page") pageType else "dynamics_page_type"
                    val builder = Info.InfoBuilder.builder()
                        .withPageSection("flexible_landing")
                        .withPageType(currentPage)
                        .withTargetType("cancel_button")
                    val properties = JsonObject()
                    properties.addProperty("cancel_count", cancelCount)
                    properties.addProperty("page_type", pageType)
                    UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
                    onCancel()
                  }

                  override fun onPositive(dialog: MaterialDialog) {
                    dialog.dismiss()
                    val pageType = pageType
                    // The update click reports the stored count unchanged.
                    val cancelCount = inAppUpdateStore.getCancelCount()
                    val currentPage = if (pageType == "setting_about_page") pageType else "dynamics_page_type"
                    val builder = Info.InfoBuilder.builder()
                        .withPageSection("flexible_landing")
                        .withPageType(currentPage)
                        .withTargetType("update_button")
                    val properties = JsonObject()
                    properties.addProperty("cancel_count", cancelCount)
                    properties.addProperty("page_type", pageType)
                    UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
                    onSuccess()
                  }
                }
                // This uses the same layout, icon and title string as the immediate dialog; only
                // the added negative button sets it apart.
                val dialogView =
                    activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
                dialogView.findViewById<AppCompatImageView>(R.id.iconIv)
                    .setImageResource(R.drawable.ic_shopee_dialog_force_update)
                dialogView.findViewById<AppCompatTextView>(R.id.titleTv)
                    .setText(R.string.sp_in_app_update_immediate_dialog_title)
                dialogView.findViewById<AppCompatTextView>(R.id.versionTv)
                    .text = version
                dialogView.findViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv)
                    .setText(R.string.sp_in_app_update_in_this_release_title)
                dialogView.findViewById<AppCompatTextView>(R.id.inThisReleaseContentTv)
                    .setText(R.string.sp_in_app_update_in_this_release_content)
                val dialogBuilder = MaterialDialog.Builder(activity)
                dialogBuilder.customView(dialogView, false)
                dialogBuilder.positiveText = dialogBuilder.context.getText(R.string.sp_in_app_update_btn)
                dialogBuilder.negativeText =
                    dialogBuilder.context.getText(R.string.sp_in_app_update_flexible_dialog_negative_btn)
                dialogBuilder.callback = flexibleBtnCallback
                dialogBuilder.cancelable = false
                dialogBuilder.show()
                // Logs the flexible_landing impression after show(). The page_type here is the
                // class property, not the snackbar branch's local value.
                val builder = Info.InfoBuilder.builder()
                    .withPageType("dynamics_page_type")
                    .withTargetType("flexible_landing")
                val properties = JsonObject()
                properties.addProperty("page_type", pageType)
                UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties)))).log()
              }
            }
          }

    } else {
      when (inAppUpdateType) {
        InAppUpdateType.IMMEDIATE -> {
          // A plain text dialog with update and negative buttons. Each callback dismisses, logs an
          // inapp_immediate_popup click with update_button or cancel_button, and then calls
          // onSuccess or onCancel.
          val immediateBtnCallback = object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
              dialog.dismiss()
              val pageType = pageType
              val builder = Info.InfoBuilder.builder()
                  .withPageType("dynamics_page_type")
                  .withPageSection("inapp_immediate_popup")
                  .withTargetType("update_button")
              val properties = JsonObject()
              properties.addProperty("page_type", pageType)
              UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
              onSuccess()
            }

            override fun onNegative(dialog: MaterialDialog) {
              dialog.dismiss()
              val pageType = pageType
              val builder = Info.InfoBuilder.builder()
                  .withPageType("dynamics_page_type")
                  .withPageSection("inapp_immediate_popup")
                  .withTargetType("cancel_button")
              val properties = JsonObject()
              properties.addProperty("page_type", pageType)
              UserActionV3.create(TrackingEvent(Info.click(builder, properties))).log()
              onCancel()
            }

          }
          val dialogBuilder = MaterialDialog.Builder(activity)
          dialogBuilder.content(activity.getText(R.string.sp_in_app_update_immediate_dialog_content))
          dialogBuilder.positiveText = dialogBuilder.context.getText(R.string.sp_in_app_update_btn)
          dialogBuilder.negativeText =
              dialogBuilder.context.getText(R.string.sp_in_app_update_immediate_dialog_negative_btn)
          dialogBuilder.callback = immediateBtnCallback
          dialogBuilder.cancelable = false
          dialogBuilder.show()
          val pageType = pageType
          val builder = Info.InfoBuilder.builder()
              .withPageType("dynamics_page_type")
              .withTargetType("inapp_immediate_popup")
          val properties = JsonObject()
          properties.addProperty("page_type", pageType)
          UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties))))
              .log()
        }
        // The flexible case in this state shows no prompt and logs nothing; it goes straight to
        // onSuccess.
        InAppUpdateType.FLEXIBLE -> {
          onSuccess()
        }
      }
    }

  }

  /**
   * Uses the tracked activity rather than the activity argument. When there is none or it is
   * finishing, onCancel runs and no snackbar or impression appears.
   */
  override fun showDownloadedSnackbar(
      activity: Activity,
      isForceUpdate: Boolean,
      onSuccess: () -> Unit,
      onCancel: () -> Unit
  ) {
    val currentActivity = activityTracker.currentActivity
    if (currentActivity == null || currentActivity.isFinishing) {
      onCancel()
      return
    }
    val pageType = if (currentActivity is HomeActivity || currentActivity is AboutActivity)
      pageType else "unknown"
    val snackbar = ActionSnackbar(
        currentActivity.getString(R.string.sp_in_app_update_download_successful_msg),
        currentActivity.findViewById<View>(android.R.id.content)
    )
    // The bar has two controls: the install button calls onSuccess through
    // FlexiblePopupInstallListener, and the close icon calls onCancel through
    // FlexiblePopupCloseListener. The dismiss listener also calls onCancel.
    snackbar.duration = 8000
    snackbar.buttonText = currentActivity.getString(R.string.sp_in_app_update_install_btn)
    snackbar.buttonListener = FlexiblePopupInstallListener(pageType, onSuccess)
    val closeListener = FlexiblePopupCloseListener(pageType, onCancel)
    snackbar.actionIconRes = R.drawable.ic_close_white
    snackbar.actionListener = closeListener
    snackbar.actionEnabled = true
    snackbar.dismissListener = FlexiblePopupDismissListener(onCancel)
    snackbar.show()
    val builder = Info.InfoBuilder.builder()
        .withPageType("dynamics_page_type")
        .withTargetType("inapp_flexible_popup")
    val properties = JsonObject()
    properties.addProperty("page_type", pageType)
    // is_download_failed set to false tells this impression apart from the one showDownloadFailed
    // logs under the same target type.
    properties.addProperty("is_download_failed", false)
    UserActionV3.create(TrackingEvent(Info.impression(builder, listOf(properties)))).log()

  }

  /**
   * Suspends for 2000 ms, then lets the base class show its confirmation dialog and returns that
   * result unchanged.
   */
  override suspend fun showInstallConfirmationDialog(forceInstallReadyStatus: Boolean): ConfirmationDialogResult {
    delay(2000)
    return super.showInstallConfirmationDialog(forceInstallReadyStatus)
  }

}
