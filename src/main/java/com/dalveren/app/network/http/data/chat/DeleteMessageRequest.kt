/*
 * Request body that names a message by id, along with a biz id and a config version string.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class DeleteMessageRequest (
        @SerializedName("msg_id")
        val msgId: String,
        @SerializedName("biz_id")
        val bizId: Int,
        @SerializedName("config_ver")
        val configVer: String
)
