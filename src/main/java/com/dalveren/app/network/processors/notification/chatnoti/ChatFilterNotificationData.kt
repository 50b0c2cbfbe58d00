/*
 * Gson target for a chat filter notification's JSON. Each SerializedName gives the JSON key, and
 * absent keys leave the nullable fields null.
 */
package com.dalveren.app.network.processors.notification.chatnoti

import com.google.gson.annotations.SerializedName

data class ChatFilterNotificationData(
    @SerializedName("VersionTs")
    val versionTS: Long?,
    @SerializedName("ConvFilterTypeValue")
    val convFilterTypeValue: Int?,
    @SerializedName("ConvId")
    private val convId: String?,
    @SerializedName("MsgId")
    private val msgId: Long?,
    @SerializedName("OppositeUserId")
    val userId: Int?,
)
