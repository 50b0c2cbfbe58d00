package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Details of one conversation: who it is between, and the shop side (buyer conversations, biz 2)
 * or the team side (agent conversations, biz 3).
 */
data class ConversationDetailResponse(
    @SerializedName("conversation_identity")
    val conversationIdentity: ConversationIdentity? = null,
    @SerializedName("shop_conversation_info")
    val shopConversationInfo: ShopConversationInfo? = null,
    @SerializedName("team_conversation_info")
    val teamConversationInfo: TeamConversationInfo? = null,
) {
    data class ConversationIdentity(
        @SerializedName("conversation_id")
        val conversationId: String? = null,
        @SerializedName("biz_id")
        val bizId: Int? = null,
        @SerializedName("opposite_user_id")
        val oppositeUserId: Int? = null,
    )

    data class ShopConversationInfo(
        @SerializedName("region")
        val region: String? = null,
        @SerializedName("shop_name")
        val shopName: String? = null,
        @SerializedName("conversation_status")
        val conversationStatus: String? = null,
        @SerializedName("seller_user_id")
        val sellerUserId: Int? = null,
        @SerializedName("shop_id")
        val shopId: Int? = null,
        @SerializedName("conv_ext_id")
        val convExtId: String? = null,
        @SerializedName("caller_has_access")
        val callerHasAccess: Boolean? = null,
        @SerializedName("buyer_user_info")
        val buyerUserInfo: BuyerUserInfo? = null,
    )

    data class BuyerUserInfo(
        @SerializedName("user_id")
        val userId: Int? = null,
        @SerializedName("user_name")
        val userName: String? = null,
        @SerializedName("avatar_url")
        val avatarUrl: String? = null,
        @SerializedName("nick_name")
        val nickName: String? = null,
    )

    data class TeamConversationInfo(
        @SerializedName("to_b_user_info")
        val toBUserInfo: ToBUserInfo? = null,
    )

    data class ToBUserInfo(
        @SerializedName("to_b_user_id")
        val toBUserId: Int? = null,
        @SerializedName("user_name")
        val userName: String? = null,
        @SerializedName("distribution_status")
        val distributionStatus: String? = null,
        @SerializedName("same_team_as_caller")
        val sameTeamAsCaller: Boolean? = null,
    )
}
