/*
 * Pairs an optional HTTP call with its target class, and each toResponse runs the call; a null
 * call gives an empty, unsuccessful response.
 */
package com.dalveren.android.pluginchat.helper.network

import com.dalveren.shopeenetwork.common.http.HttpCall

class NetworkRequest<T>(
    val request: HttpCall?,
    val clazz: Class<T>
) {
    fun toResponse(): ParsedResponse<T> {
        return ParsedResponse(
            request?.execute(),
            clazz,
        )
    }
}
