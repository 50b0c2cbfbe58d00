/*
 * Exposes logging to JavaScript as the native module GALogger: a JSON string is parsed into a
 * LogRequest, passed to the logger service, and answered with a JSON-encoded DataResponse.
 */
package com.dalveren.addon.logger.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.logger.LoggerService
import com.dalveren.addon.logger.proto.LogRequest
import com.dalveren.core.context.BaseContext
import com.dalveren.navigator.JsonHolder

@ReactModule(name = RNLoggerModule.NAME)
class RNLoggerModule(
    context: ReactApplicationContext,
    private val baseContext: BaseContext,
    private val logger: LoggerService
) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun log(params: String?, promise: Promise) {
        // Every outcome, including a thrown exception, resolves the promise and never rejects it,
        // so callers must read the response body to detect errors.
        try {
            val logRequest = ProtoBase.parse(params, LogRequest::class.java)
            // A parse result that is null or has no tag gets an error response and nothing is
            // logged; data may be null and is passed through as is.
            if (logRequest?.tag != null) {
                logger.logMessage(baseContext, logRequest.tag!!, logRequest.data)
                promise.resolve(JsonHolder.gson.toJson(DataResponse.success<ProtoBase>()))
            } else {
                promise.resolve(JsonHolder.gson.toJson(DataResponse.error<ProtoBase>("Tag is required")))
            }
        } catch (exception: Exception) {
            // A null exception message becomes an empty error string.
            promise.resolve(JsonHolder.gson.toJson(DataResponse.error<ProtoBase>(exception.message ?: "")))
        }
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "GALogger"
    }
}
