package com.dalveren.impression.interceptor

import org.json.JSONObject

/**
 * Decides whether an impression is dropped before it is reported (true drops it).
 */
interface ImpressionInterceptor {
    fun intercept(impressionData: JSONObject): Boolean
}
