package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Asks for the preview (newest action) of each listed notification category.
 */
data class ActionGetFolderPreview(
    @SerializedName("requestid")
    val requestId: String,
    @SerializedName("action_cate_list")
    val actionCateList: List<Int>
)
