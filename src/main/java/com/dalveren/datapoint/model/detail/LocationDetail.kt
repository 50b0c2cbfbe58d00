package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * A location fix scaled by [base] (coordinates times base), with the permission and service
 * states and the cell towers seen.
 */
class LocationDetail(
    @SerializedName("base") val base: Int?,
    @SerializedName("longitude") val longitude: Long?,
    @SerializedName("latitude") val latitude: Long?,
    @SerializedName("location_timestamp") val timestamp: Int?,
    @SerializedName("location_permission") val locationPermission: Boolean?,
    @SerializedName("location_service") val locationService: Boolean?,
    @SerializedName("altitude") val altitude: Long?,
    @SerializedName("cell_towers") val cellTowers: List<CellTowerDetail>?,
)
