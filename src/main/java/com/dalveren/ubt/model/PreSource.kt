/*
 * Gson form of the last click event: its id is required, while page, section, target, position and
 * tracker id may be null.
 */
package com.dalveren.ubt.model

import com.google.gson.annotations.SerializedName

data class PreSource(
    @SerializedName("lc_id") private val lastClickEventId: String,
    @SerializedName("page_type") private val pageType: String?,
    @SerializedName("page_section") private val pageSection: String?,
    @SerializedName("target_type") private val targetType: String?,
    @SerializedName("position_id") private val positionId: String?,
    @SerializedName("tracker_id") private val trackerId: Long?
)
