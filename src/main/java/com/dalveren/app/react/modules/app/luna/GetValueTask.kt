/*
 * Parses the key string as a JSON object, passes it to Utils.getLValue and resolves the promise
 * with a LunaResponse wrapping the result. A null or empty key, malformed JSON or any exception
 * from the lookup ends in a plain error response instead.
 */
package com.dalveren.app.react.modules.app.luna

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.util.Utils
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.GsonUtil

class GetValueTask(val key: String?, val resolver: PromiseResolver<DataResponse<LunaResponse>>) :
    Runnable {
    override fun run() {
        if (!key.isNullOrEmpty()) {
            try {
                val data = GsonUtil.gson.fromJson(
                    key, JsonObject::class.java
                )
                val luna = Utils.getLValue(data)
                resolver.resolve(
                    DataResponse.success(
                        LunaResponse(
                            luna
                        )
                    )
                )
                // Returning here keeps the error resolve at the end from running after a success.
                return
            } catch (e: Exception) {
                // Only logged; control falls through to the error resolve, so the promise still
                // settles.
                AppLogger.d(e)
            }
        }
        resolver.resolve(DataResponse.error<LunaResponse>())
    }
}
