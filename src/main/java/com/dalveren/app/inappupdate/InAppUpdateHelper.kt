/*
 * Provides the feature-toggle check for in-app updates and builds the address of the remote config
 * file from a lowercased country code and a store-specific folder name.
 */
package com.dalveren.app.inappupdate

import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.deeplink.DeepLinkHandler
import java.util.Locale

fun isInAppUpdateEnabled(featureToggleManager: FeatureToggleManager): Boolean {
    return featureToggleManager.isToggleOnOrDefault(
        "ab5e654f040523cff24efdbce7fbd34efb490bac9e1377fe70a44db3a661a154",
        null
    )
}

fun getConfigUrl(): String {
    val countryCode = "ES".lowercase(Locale.ROOT)
    val storeType = "play"
    // Picks the store-specific config folder
    val deeplink = if (
        if (storeType == "play") {
            // With the store type fixed to "play", the folder is "others" when the Play Store is
            // unavailable and "play" otherwise; for any other store type, only "huawei" and
            // "baidu" would get "play".
            !DeepLinkHandler.isPlayStoreAvailable()
        } else {
            storeType != "huawei" && storeType != "baidu"
        }
    ) "others" else "play"
    return "https://cdn.example/app/app-android-live-$countryCode/in-app-update-config/$countryCode/$deeplink/config.json"
}
