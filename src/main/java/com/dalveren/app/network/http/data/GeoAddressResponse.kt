package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The administrative divisions (country down to district) that a coordinate lies in; data is
 * null when the server knows none.
 */
class GeoAddressResponse(
    @SerializedName("data") val data: DivisionHierarchyData? = null
) : BaseResponse()
