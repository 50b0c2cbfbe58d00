/*
 * Runs an HTTP call synchronously and passes the response, which may be null, to a ResponseParser
 * for the requested class.
 */
package com.dalveren.pluginaccount.helper

import com.dalveren.shopeenetwork.common.http.HttpCall
import com.dalveren.shopeenetwork.common.http.HttpResponse
import com.dalveren.shopeenetwork.okhttp.OkHttpCall

class TypedRequest<T> (
    private val request: HttpCall?,
    private val clazz: Class<T>,
) {
    fun execute(): ResponseParser<T> {
        // The call must be an OkHttpCall or null. Any other HttpCall type fails the cast, and a
        // null call gives a parser over a null response.
        val response: HttpResponse? = (request as OkHttpCall?)?.execute()
        return ResponseParser(response, clazz)
    }
}
