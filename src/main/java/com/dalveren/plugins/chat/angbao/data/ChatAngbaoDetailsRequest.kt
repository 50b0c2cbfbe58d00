/*
 * Request body holding the list of message-id queries, serialized under "query".
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsRequest(
        @SerializedName("query") val query: List<ChatAngbaoDetailsQuery>
)
