/*
 * Holds one campaign parsed by Gson, with each JSON key mapped to its property through
 * @SerializedName.
 */
package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

data class Campaign(
    @SerializedName("id")
    val campaignId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("icon")
    val iconId: String,
    @SerializedName("copywriting")
    val copyWriting: String
) {
    /**
     * Builds tab-separated text from the id, name, type, icon and copywriting. The start and end
     * times are left out.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.apply {
            append("campaignId: ").append(campaignId).append("\t")
            append("name").append(name).append("\t")
            append("type").append(type).append("\t")
            append("icon").append(iconId).append("\t")
            append("copywriting").append(copyWriting)
        }
        return stringBuilder.toString()
    }
}
