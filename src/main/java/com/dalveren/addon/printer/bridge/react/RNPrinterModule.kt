/*
 * Exposes document printing to JavaScript as GAPrint. A call parses the request, keeps its promise
 * and asks the helper to start printing from the current activity. The answer arrives later in
 * onActivityResult, where the helper turns the activity result into a PrintResult that resolves
 * the kept promise. A request that fails to parse is answered at once with an invalid request
 * result.
 */
package com.dalveren.addon.printer.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.printer.PrinterProvider
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNPrinterModule.NAME)
class RNPrinterModule(
        reactContext: ReactApplicationContext,
        private val printerProvider: PrinterProvider
) : ReactBaseActivityResultModule<PrinterHelper>(reactContext) {
    companion object {
        const val NAME = "GAPrint"
    }

    override fun getName(): String {
        return NAME
    }

    override fun initHelper(activityContext: ActivityContext): PrinterHelper {
        return PrinterHelper(printerProvider)
    }

    /**
     * Only one pending print promise is kept, so a new printDocument call replaces any earlier
     * promise that has not been answered.
     */
    private var promiseResolver: PromiseResolver<DataResponse<ProtoBase>>? = null

    @ReactMethod
    fun printDocument(reactTag: Int, params: String, promise: Promise) {
        // A call whose reactTag does not match returns without resolving its promise.
        if (!isMatchingReactTag(reactTag)) {
            return
        }

        val promiseResolver = PromiseResolver<DataResponse<ProtoBase>>(promise)
        val result: PrintRequest = try {
            ProtoBase.parse(params, PrintRequest::class.java)
        } catch (e: Exception) {
            AppLogger.log("[Printer] Invalid request: $e")
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(PrintResult.invalidRequest.toResponse()))
            return
        }

        this.promiseResolver = promiseResolver
        // Printing starts only when both a helper and a current activity exist. Otherwise the
        // method returns with the resolver already stored.
        getHelper()?.startPrint(currentActivity ?: return, result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null from handleResult leaves the pending promise in place; only a real result
        // resolves the promise and clears it.
        getHelper()?.handleResult(requestCode, resultCode, data)?.let { printResult ->
            promiseResolver?.let { p ->
                p.promise.resolve(JsonHolder.gson.toJson(printResult.toResponse()))
            }

            // Clearing the resolver means a later result finds no promise to resolve a second
            // time.
            promiseResolver = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
    }
}
