package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/**
 * One network request's measurements, reported as a performance event.
 */
class NetworkData(
    @SerializedName("request_id") var requestId: String? = null,
    @SerializedName("metrics") var metrics: CronetMetricsData? = null,
)
