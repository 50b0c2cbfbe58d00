package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/** The business conversations asked for, with the other party of each. */
class GetBizConvByIdsResponse : BaseResponse() {
    @SerializedName("data")
    val data: Data? = null

    class Data(
        @SerializedName("conversations")
        val conversations: List<BizConv>? = null
    )
}

data class BizConv(
    @SerializedName("read_only")
    val readOnly: Boolean? = null,
    @SerializedName("last_clear_time")
    val lastClearTime: String? = null,
    @SerializedName("conv_info_data")
    val convInfoData: BizConvInfoData? = null
)

data class BizConvInfoData(
    @SerializedName("biz_conv_info_content")
    val bizConvInfoContent: BizConvInfoContent? = null
)

data class BizConvInfoContent(
    @SerializedName("shopee_food_biz_conv_info")
    val shopeeFoodBizConvInfo: ShopeeFoodBizConvInfo? = null,
    @SerializedName("spx_instant_biz_conv_info")
    val spxInstantBizConvInfo: SpxInstantBizConvInfo? = null
)

data class ShopeeFoodBizConvInfo(
    @SerializedName("shopee_food_driver_id")
    val shopeeFoodDriverId: Long? = null,
    @SerializedName("driver_info")
    val driverInfo: DriverInfo? = null
)

data class SpxInstantBizConvInfo(
    @SerializedName("driver_id")
    val driverId: Long? = null,
    @SerializedName("driver_info")
    val driverInfo: DriverInfo? = null
)

data class DriverInfo(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null
)
