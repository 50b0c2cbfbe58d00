/*
 * Gathers app-wide facts: platform, SDK level, app and React Native versions, a fixed region, and
 * screen size in dp. Every value is read once, when the object is built.
 */
package com.dalveren.app.marketplacecomponents.context

import android.os.Build
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.DensityHelper
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.DialogUtils

class GlobalInfoContext(
    val appLanguage: String
) {
  val platform = "android"
  val platformVersion = Build.VERSION.SDK_INT

  val appVersionName = "2.88.41"
  /**
   * The numeric code comes from the same version string, through DialogUtils.padVersionParts.
   */
  val appVersionCode = DialogUtils.padVersionParts("2.88.41")

  val rnVersion = ReactApplication.get().rnVersion

  val region = "ES"
  /**
   * Width and height are captured at construction, so they do not follow a later change of screen
   * size.
   */
  val screenWidth = DensityHelper.INSTANCE.toDp(AppTools.getScreenWidth())
  val screenHeight = DensityHelper.INSTANCE.toDp(AppTools.getScreenHeight())
}
