/*
 * Result envelope sent back to web and React Native callers, with a numeric code, a message and
 * optional JSON data.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import com.google.gson.JsonElement

data class SSZMediaBridgeResponse(
    val code: Int,
    val message: String,
    val data: JsonElement? = null
) {
    companion object {

        private const val FAIL = -1
        private const val SUCCESS = 0
        private const val DEFAULT_SUCCESS_MESSAGE = "success"
        private const val DEFAULT_FAIL_MESSAGE = "fail"
        private const val ERROR_JOB_ID_NULL = -2

        /**
         * Success responses carry code 0 and the message "success".
         */
        fun success(data: JsonElement?): SSZMediaBridgeResponse =
            SSZMediaBridgeResponse(code = SUCCESS, message = DEFAULT_SUCCESS_MESSAGE, data = data)

        /**
         * Every failure built here gets code -2, whatever the message says.
         */
        fun failure(message: String): SSZMediaBridgeResponse =
            SSZMediaBridgeResponse(
                code = ERROR_JOB_ID_NULL,
                message = message,
                data = null
            )

    }
}
