package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The divisions of a place, from the largest to the smallest. */
class DivisionHierarchyData(
    @SerializedName("location_division_info") val locationDivisionInfo: List<LocationDivisionInfo>? = null
)
