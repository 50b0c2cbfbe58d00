package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.annotations.SerializedName

/**
 * The common part of a page-view event: whether this is the page's first view or a return to it,
 * the tracking session it belongs to and the SMTT parameter the page was opened with.
 */
class ViewCommon(
    @SerializedName("is_initial") val isInitial: Boolean,
    @SerializedName("is_back_to_page") val isBackToPage: Boolean,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("smtt") val smtt: String?
)
