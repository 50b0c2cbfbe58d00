/*
 * Holds the timing, remote address, byte count, status, result and header figures of one network
 * request as Gson-serializable fields. Each field is nullable with a null default, so any subset
 * can be filled. Serialized names equal the property names, which keeps the JSON keys fixed if the
 * properties are renamed. Gson by default leaves null fields out of its output.
 */
package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

data class CronetMetricsData(
    @SerializedName("requestURL") val requestURL: String? = null,
    @SerializedName("domainLookupStartTime") val domainLookupStartTime: Long? = null,
    @SerializedName("domainLookupEndTime") val domainLookupEndTime: Long? = null,
    @SerializedName("remoteIP") val remoteIP: String? = null,
    @SerializedName("connectStartTime") val connectStartTime: Long? = null,
    @SerializedName("connectEndTime") val connectEndTime: Long? = null,
    @SerializedName("secureConnectionStartTime") val secureConnectionStartTime: Long? = null,
    @SerializedName("secureConnectionEndTime") val secureConnectionEndTime: Long? = null,
    @SerializedName("requestStartTime") val requestStartTime: Long? = null,
    @SerializedName("requestEndTime") val requestEndTime: Long? = null,
    @SerializedName("responseStartTime") val responseStartTime: Long? = null,
    @SerializedName("responseEndTime") val responseEndTime: Long? = null,
    @SerializedName("taskBytesReceived") val taskBytesReceived: Long? = null,
    @SerializedName("statusCode") val statusCode: Int? = null,
    @SerializedName("receiveResult") val receiveResult: String? = null,
    @SerializedName("responseHeader") val responseHeader: Map<String, String>? = null,
)
