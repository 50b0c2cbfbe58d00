package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/** Asks for business conversations by id, each business with its conversation ids. */
data class GetBizConvByIdsRequest(
    @SerializedName("convs")
    val convs: List<GetBizConvInfo>,
    @SerializedName("contain_invalid_id")
    val containInvalidId: Boolean,
    @SerializedName("need_pin")
    val needPin: Boolean,
    @SerializedName("conv_info_option")
    val convInfoOption: BizConvInfoOption
)

data class GetBizConvInfo(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conv_ids")
    val convIds: List<String>
)

/** What to send back with each conversation; only the option of the conversation's business is set. */
data class BizConvInfoOption(
    @SerializedName("spx_instant_option")
    val spxInstantOption: SpxInstantOption? = null,
    @SerializedName("shopee_food_option")
    val shopeeFoodOption: ShopeeFoodOption? = null
)

data class SpxInstantOption(
    @SerializedName("get_biz_conv_info")
    val getBizConvInfo: Boolean,
    @SerializedName("get_fee")
    val getFee: Boolean
)

data class ShopeeFoodOption(
    @SerializedName("get_biz_conv_info")
    val getBizConvInfo: Boolean,
    @SerializedName("get_fee")
    val getFee: Boolean
)
