/*
 * Wraps an HTTP response and decodes its body with Gson into the requested class the first time
 * the value is read.
 */
package com.dalveren.android.pluginchat.helper.network

import com.google.gson.internal.Primitives
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.shopeenetwork.common.http.HttpResponse

class ParsedResponse<T>(
    private val response: HttpResponse?,
    private val clazz: Class<T>
) {
    // Body parsed on first access; null when absent or not parseable
    val value by lazy {
        val json = response?.body?.string()
        // Primitives.wrap turns a primitive class such as int into Integer, so the cast accepts
        // Gson's boxed result.
        runCatching { Primitives.wrap(clazz).cast(GsonUtils.gson.fromJson(json, clazz)) }.getOrNull()
    }

    /**
     * False when there is no response.
     */
    val isSuccess: Boolean
        get() = response?.success == true
}
