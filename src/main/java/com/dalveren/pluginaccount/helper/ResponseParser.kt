/*
 * Reads a response body into a string and parses it into the target class. It returns null instead
 * of throwing when parsing fails.
 */
package com.dalveren.pluginaccount.helper

import com.dalveren.pluginaccount.util.GsonUtils
import com.dalveren.shopeenetwork.common.http.HttpResponse

class ResponseParser<T>(
    val response: HttpResponse?,
    private val clazz: Class<T>
) {
    /**
     * Read at construction; null when the response or its body is null.
     */
    val body = response?.body?.string()

    fun parse(): T? {
        return try {
            GsonUtils.gson.fromJson(body, clazz)
        } catch (ignore: Throwable) {
            null
        }
    }
}
