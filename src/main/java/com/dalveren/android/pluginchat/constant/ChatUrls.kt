/*
 * Builds the community rules link once, when the object loads: a fixed help article for country
 * ID, otherwise a path under mainSiteUrl.
 */
package com.dalveren.android.pluginchat.constant

import com.dalveren.sdk.SdkHelper

object ChatUrls {
    @JvmField
    val COMMUNITY_RULES_URL: String =
        SdkHelper.moduleRegistry.applicationModule.getAppConfig().run {
            if (country == "ID") "https://help.marketplace.example/article/73507" else "${mainSiteUrl}communityrules/"
        }
}
