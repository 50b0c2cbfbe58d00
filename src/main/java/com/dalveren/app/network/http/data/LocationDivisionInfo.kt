package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** One administrative division, by name. */
class LocationDivisionInfo(
    @SerializedName("division_name") val division_name: String? = null
)
