/*
 * Sets up analytics. Google Analytics takes its local dispatch period from the settings store. The
 * tracker is built with fixed endpoints and config, an enabled flag from settings, and a handler
 * that logs errors. After initialize, the tracker instance receives the meta function, a config
 * object whose getters read fingerprint, test signature, React Native version, install ID and user
 * on demand, and a session bridge. installChannels maps install source names to numeric channel
 * codes that TrackingMetaProvider reads.
 */
package com.dalveren.app.application

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.android.gms.analytics.GoogleAnalytics
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.zenbedex.FingerprintDelegate
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface
import com.dalveren.shopeetracker.utils.ExceptionHandler

object TrackerInitializer {

  object TrackerExceptionHandler : ExceptionHandler {
    override fun onException(e: Throwable?) {
      AppLogger.logError(e)
    }
  }

  /**
   * Names missing from the map are looked up as null, and callers fall back to 0, the same code
   * that the empty name maps to.
   */
  val installChannels =
    mapOf(
      "play" to 1,
      "baidu" to 2,
      "samsung" to 3,
      "huawei" to 4,
      "oppo" to 5,
      "xiaomi" to 6,
      "vivo" to 7,
      "wiko" to 8,
      "myyes" to 9,
      "aura" to 10,
      "honor" to 11,
      "samsung_preinstall" to 103,
      "huawei_preinstall" to 104,
      "oppo_preinstall" to 105,
      "xiaomi_preinstall" to 106,
      "vivo_preinstall" to 107,
      "honor_preinstall" to 111,
      "" to 0
    )

  fun initGoogleAnalytics(context: Context, settingConfigStore: SettingConfigStore) {
    val analytics = GoogleAnalytics.getInstance(context)
    analytics.setLocalDispatchPeriod(settingConfigStore.gaLocalDispatchPeriod())
  }

  fun initShopeeTracker(context: Context, configStore: SettingConfigStore) {
    ShopeeTracker.initialize(
      ShopeeTracker.Builder(context)
        .setConfigUrl("http://content.tracking-config.example/track_config/config_v2.json")
        .addConfig("source", "android_app")
        .addConfig("url", AppConstants.appUrl)
        .setTrackingUrl("https://api.tracking.example/v4/tr/es")
        .setEnabled(configStore.biEnabled())
        .setMonitorEnabled(true)
        .setHandler(TrackerExceptionHandler)
    )
    ShopeeTracker.getInstance().setTrackingMetaFunction(TrackingMetaProvider)
    ShopeeTracker.getInstance()
      .setConfigInstance(
        object : ShopeeTrackerConfigInterface {
          override fun getFingerPrint(): String? {
            return FingerprintDelegate.getFingerprint(context)
          }

          override fun getAbtestSignature(): String? {
            val userInfo = ShopeeApplication.get().component.loggedInUser()
            // The A/B test signature is returned only for a logged-in user; otherwise the getter
            // returns null.
            if (userInfo.isLoggedIn()) {
              return ShopeeApplication.get().component.abTestManager().getSignature()
            }
            return null
          }

          override fun getRNVersion(): String? {
            return ReactApplication.get().getRnVersion()
          }

          override fun getAppsflyerId(): String? {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(context)
          }

          override fun getUserId(): Long? {
            val userId = AppStore.getInstance().userId().getOr(0)
            // A stored 0 means no user and is reported as null; for example, a stored 42 becomes
            // 42L.
            return userId.takeIf { it != 0 }?.toLong()
          }
        }
      )
    ShopeeTracker.getInstance()
      .addSessionBridge(
        object : ShopeeTrackerSessionInterface {
          override fun sessionIdChanged(sessionId: String) {
            // Each new session ID is written into the version field of the APM app info.
            ApmInitializer.appInfo.value.version = sessionId
          }
        }
      )
  }
}
