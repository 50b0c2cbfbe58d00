/*
 * Holds the app-wide SDK setup. initSdk and getFingerprint are gated by the same feature toggle
 * key, and initSdk builds the SDK only when the settings store supplies both a host and a host
 * key. The built SDK reports back through FingerprintCallback, whose success path calls
 * reqClientStat.
 */
package com.dalveren.app.util.zenbedex

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.sdk.spspdt.SPSSDK

object FingerprintDelegate {
    /**
     * Both stores are taken from the application component when this object is first used, so that
     * component must exist before any call here.
     */
    private val settingConfigStore: SettingConfigStore = ShopeeApplication.get().component.settingConfigStore()
    private val featureToggles: FeatureToggleManager = ShopeeApplication.get().component.featureToggleManager()

    private var fingerprintProvider: (Context) -> String = { context ->
        SPSSDK.getInstance().getDeviceFingerPrint(context)
    }

    /**
     * Returns the device fingerprint, or "Toggle OFF" when the feature toggle is off
     */
    fun getFingerprint(context: Context): String {
        // Returning a fixed string instead of null means callers always receive a non-null value.
        return if (!featureToggles.isToggleOnOrDefault("e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0", null)) {
            "Toggle OFF"
        } else {
            fingerprintProvider(context)
        }
    }

    /**
     * Initialises the SPS SDK when the feature toggle is on
     */
    fun initSdk() {
        if (!featureToggles.isToggleOnOrDefault("e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0", null)) return

        val host = settingConfigStore.digitalSignatureSdkFingerprintHost
        val key = settingConfigStore.digitalSignatureSdkHostKey

        // TextUtils.isEmpty is true for null as well as for empty, so a missing host or key skips
        // setup without any log.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(key)) {
            val builder = SPSSDK.Builder(ShopeeApplication.appContext)
            // The scheme is prepended here, so the stored host must not carry one.
            builder
                .api("https://$host")
                .appId(1001)
                .toggle(featureToggles.isToggleOnOrDefault("0d6302e747bc663f9a94dce3c1a71e4eb3b0aff94720b11da2128be22b7a1de6", null))
                .callback(FingerprintCallback()).build()
        }
    }

    /**
     * SPS SDK Report Client Stat Methods
     */
    suspend fun reqClientStat(value: String) {
        // The callback's value is only logged, and the device info is sent with a fixed label.
        ShopeeApplication.get().component.deviceInfoSender().sendDeviceInfoAsync("SPS SDK init Success")
        AppLogger.d("CMD_CLIENT_STATS : init Success %s" , value)
    }
}
