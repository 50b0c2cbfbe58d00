/*
 * Request body that Gson writes as a single config_ver string field.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetChatGlobalConfigRequest(
    @SerializedName("config_ver")
    val configVer: String)
