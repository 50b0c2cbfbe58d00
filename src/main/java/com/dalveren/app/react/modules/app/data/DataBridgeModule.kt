package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataGetHandler
import com.dalveren.addon.databridge.impl.DataSetHandler
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.addon.databridge.impl.VoidJsonResponseParamHandler
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject

/**
 * The React pages' data bridge: a page reads a key (getData) or writes one (setData) with the
 * request's JSON text; the first of the app's handlers that can handle the key answers, and the
 * page gets its JSON as text. A key that no handler takes is rejected.
 */
class DataBridgeModule(
    context: ReactApplicationContext,
    private val getHandlers: List<DataGetHandler>,
    private val setHandlers: List<DataSetHandler>,
    private val requestHandlers: List<VoidJsonRequestParamHandler>,
    private val responseHandlers: List<VoidJsonResponseParamHandler>,
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GADataBridge"

    @ReactMethod
    fun getData(key: String, data: String?, promise: Promise) {
        val getHandler = getHandlers.firstOrNull { it.canHandle(key) }
        val requestHandler = requestHandlers.firstOrNull { it.canHandle(key) }
        when {
            getHandler != null -> answer(getHandler.handleRequest(data), promise)
            requestHandler != null -> answer(requestHandler.getData(data), promise)
            else -> promise.reject(NO_HANDLER, "No data handler for $key")
        }
    }

    @ReactMethod
    fun setData(key: String, data: String?, promise: Promise) {
        val setHandler = setHandlers.firstOrNull { it.canHandle(key) }
        val responseHandler = responseHandlers.firstOrNull { it.canHandle(key) }
        when {
            setHandler != null -> answer(setHandler.handleSetData(data), promise)
            responseHandler != null -> answer(responseHandler.setData(data), promise)
            else -> promise.reject(NO_HANDLER, "No data handler for $key")
        }
    }

    private fun answer(json: JsonObject?, promise: Promise) {
        promise.resolve(json?.toString())
    }

    companion object {
        const val NO_HANDLER = "NO_HANDLER"
    }
}
