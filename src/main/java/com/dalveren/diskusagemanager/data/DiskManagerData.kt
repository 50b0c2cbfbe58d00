/*
 * Gson-serialized pair of feature mappings and per-directory metric lists.
 */
package com.dalveren.diskusagemanager.data

import com.google.gson.annotations.SerializedName

data class DiskManagerData(
    @SerializedName("mappings") val mappings: List<Mapping>,
    @SerializedName("metrics") val metrics: List<Metric>,
)
