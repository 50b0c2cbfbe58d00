/*
 * Builds a new TrackingMeta on every call from the app version, a fixed locale, the device
 * fingerprint and advertising ID, the install channel read from manifest metadata, and tracking
 * cookies that include the user ID.
 */
package com.dalveren.app.application

import android.content.pm.PackageManager
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.data.store.AppStore
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta

object TrackingMetaProvider : () -> TrackingMeta {
  override fun invoke(): TrackingMeta {
    val meta =
      TrackingMeta().apply {
        // Every ".0" becomes "."; for example, "2.10.05" becomes "2.10.5".
        app_version = DialogUtils.appVersion.replace(".0", ".")
        locale = "ES"
        finger_print = ShopeeApplication.get().component.deviceStore().fingerprint
        advertising_id = ShopeeApplication.get().component.deviceStore().advertisingId
      }
    val userPrefs = AppStore.getInstance().userId()
    val userId = userPrefs.getOr(0)
    meta.appId = 0
    val installSource =
      try {
        val app = ShopeeApplication.get()
        app.packageManager
          .getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
          .metaData
          ?.getString("INSTALL_SOURCE_NAME") ?: ""
      } catch (e: Exception) {
        ""
      }
    // A failed lookup or a missing key gives "", and any name absent from installChannels maps to
    // 0.
    val installChannel = TrackerInitializer.installChannels[installSource] ?: 0
    meta.install_channel = installChannel
    meta.cookies =
      TrackingCookie().apply {
        // SPC_U stays null when the stored user ID is 0.
        SPC_U = userId.takeIf { it != 0 }?.toString()
        SPC_F = meta.finger_print
        SPC_T_ID = AppStore.getInstance().spcIdPref().getOr("")
        SPC_T_IV = AppStore.getInstance().spcIvPref().getOr("")
      }

    return meta
  }
}
