package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/**
 * 登录页主页面的埋点。
 *
 */
class LoginTracker(biTrackerV3: BiTrackerV3) : BaseAuthTracker(biTrackerV3) {

    /**
     * One popup tracker is created lazily and reused. Its fields are overwritten on each access.
     */
    private val whatsappPopupTrackerInstance: WhatsappPopupTracker by lazy {
        WhatsappPopupTracker(biTrackerV3)
    }

    // Syncs the popup's page type and source with this page on every access
    val whatsappPopupTracker: WhatsappPopupTracker
        get() = whatsappPopupTrackerInstance.also {
            it.pageType = currentPageType()
            it.fromSource = pageType
        }

    var loginMode: Int = 0

    /**
     * True until the login page's first view has been tracked; later views report a return.
     */
    var isFirstView: Boolean = true

    /** The tracker that sends this page's events. */
    val tracker: BiTrackerV3
        get() = biTrackerV3

    /** The page name views are tracked under: the page type of the current [loginMode]. */
    fun pageName(): String = currentPageType()

    /** The section views are tracked under: the tracker's own page section. */
    fun pageSection(): String = biTrackerV3.pageSection

    internal var enabled: Boolean = true

    /**
     * loginMode 0 gives login_with_password and 1 gives login_with_sms. Any other value gives
     * plain login.
     */
    fun currentPageType(): String {
        return when (loginMode) {
            0 -> "login_with_password"
            1 -> "login_with_sms"
            else -> "login"
        }
    }

    /**
     * 以 [loginMode] 对应的页面类型发送埋点。
     */
    fun trackClick(targetType: String) {
        val pageTypeForLogin = currentPageType()

        val params = buildSourceParams()

        biTrackerV3.trackClick(
            targetType,
            data = params,
            pageType = pageTypeForLogin,
        )
    }

    /**
     * Here pageType is the source page and is sent as from_source. Null or empty leaves it out.
     */
    fun buildSourceParams(): JsonObject {
        return JsonObject().apply {
            pageType?.takeIf { it.isNotEmpty() }?.let { addProperty("from_source", it) }
        }
    }
}
