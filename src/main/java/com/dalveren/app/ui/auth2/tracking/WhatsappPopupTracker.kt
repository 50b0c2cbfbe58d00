/*
 * Reports the view, continue and cancel actions of the WhatsApp popup under the
 * continue_with_whatsapp_popup section. Each call builds a data object that holds from_source only
 * when it is non-empty and uses the current pageType, so both fields must be set before tracking.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * 登录页场景：WhatsApp 弹窗（continue_with_whatsapp_popup）的曝光、continue/cancel 按钮埋点。
 *
 */
class WhatsappPopupTracker(private val biTrackerV3: BiTrackerV3) {

    /**
     * A null or empty value leaves from_source out of every event.
     */
    internal var fromSource: String? = null

    /** 弹窗所属页面类型，由 [LoginTracker] 在访问前同步。 */
    var pageType: String = ""

    fun trackWhatsappPopupView() {
        val builder = Info.InfoBuilder.builder()
            .withPageType(pageType)
            .withPageSection("continue_with_whatsapp_popup")
        val data = JsonObject().apply {
            fromSource?.takeIf { it.isNotEmpty() }?.let { addProperty("from_source", it) }
        }
        // The impression carries a one-element list holding the data object, even when that object
        // is empty.
        biTrackerV3.trackImpression(builder, listOf(data))
    }

    fun trackContinueWhatsappPopup() {
        val data = JsonObject().apply {
            fromSource?.takeIf { it.isNotEmpty() }?.let { addProperty("from_source", it) }
        }
        biTrackerV3.trackSectionAction("continue", "continue_with_whatsapp_popup", data, pageType)
    }

    fun trackCancelWhatsappPopup() {
        val data = JsonObject().apply {
            fromSource?.takeIf { it.isNotEmpty() }?.let { addProperty("from_source", it) }
        }
        biTrackerV3.trackSectionAction("cancel", "continue_with_whatsapp_popup", data, pageType)
    }
}
