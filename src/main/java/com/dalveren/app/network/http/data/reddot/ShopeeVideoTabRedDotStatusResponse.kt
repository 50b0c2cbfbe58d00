package com.dalveren.app.network.http.data.reddot

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * Whether the video tab shows its red dot, and the creator avatar it may show instead.
 * [clicked] is set locally: the user already opened this avatar.
 */
data class ShopeeVideoTabRedDotStatusResponse(
    @SerializedName("should_show")
    val shouldShow: Boolean = false,
    @SerializedName("avatar_id")
    val avatarId: String? = null,
    @SerializedName("creator_avatar")
    val creatorAvatar: String? = null,
    @SerializedName("avatar_text")
    val avatarText: AvatarText? = null,
    @SerializedName("red_dot_context")
    val redDotContext: JsonElement? = null,
    var clicked: Boolean = false
) {
    data class AvatarText(
        @SerializedName("default_avatar_badge")
        val defaultAvatarBadge: String? = null
    )
}

/**
 * The red dot endpoint's reply.
 */
class VideoTabRedDotResponse(
    @SerializedName("data")
    val data: ShopeeVideoTabRedDotStatusResponse?
) : BaseResponse()
