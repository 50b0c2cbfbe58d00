package com.dalveren.app.util

/**
 * The app's fixed addresses and thresholds (placeholder hosts, as elsewhere in the app).
 */
object AppConstants {
    /** Base of the help centre's article pages; callers append "answer/<id>". */
    @JvmField
    val helpCenterUrl = "https://help.marketplace.example/portal/"

    /** The help centre's start page, opened as a route. */
    @JvmField
    val helpCenterHome = "https://help.marketplace.example/portal"

    @JvmField
    val xiaomiGuideUrl = "https://help.marketplace.example/portal/article/xiaomi-guide"

    @JvmField
    val communityRulesUrl = "https://help.marketplace.example/portal/article/community-rules"

    /** The account deletion page. */
    @JvmField
    val webUrl = "${CONST.COUNTRY_DOMAIN_BASE}user/account/delete"

    @JvmField
    val FEEDBACK_URL = "${CONST.COUNTRY_DOMAIN_BASE}feedback"

    /** The site address the tracker reports events under. */
    @JvmField
    val appUrl = CONST.COUNTRY_DOMAIN_BASE

    /** The file the deep link whitelist is fetched from. */
    @JvmField
    val DEEPLINK_WHITELIST_SOURCE = "${CONST.COUNTRY_DOMAIN_BASE}app/deeplink_whitelist.json"

    /** Google Pay's environment: WalletConstants.ENVIRONMENT_TEST. */
    @JvmField
    val GOOGLE_PAY_ENV = 3

    /** Height change, in pixels, taken as the soft keyboard opening or closing. */
    @JvmField
    val keyboardThreshold = 200

    @JvmField
    val minKeyboardHeight = 150
}
