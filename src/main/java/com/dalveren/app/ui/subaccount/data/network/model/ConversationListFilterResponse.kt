package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ConversationListFilterResponse(
    @SerializedName("data")
    val data: Data? = null,
) : BaseResponse() {
    data class Data(
        @SerializedName("conversations")
        val conversations: List<SAConversationData>? = null,
        @SerializedName("next_cursor")
        val nextCursor: SAConversationSyncCursor? = null,
        @SerializedName("has_more")
        val hasMore: Boolean? = null,
    )
}
