/*
 * Exposes two React Native methods, under the module name GACookies, that read and write cookies
 * through the app's cookie manager. Each call resolves its promise with a JSON string: getCookies
 * with an object mapping cookie names to values, and setCookie with a ResultResponse status.
 * Cookie work runs in Runnables handed to dispatchToBg, while missing input is answered at once
 * without dispatching. Errors caught during parsing or cookie access are logged and reported, and
 * the promise is still resolved, with the cookies found so far or status 0. Both Runnables cast
 * the injected CookieProvider to AppCookieManager.
 */
package com.dalveren.addon.cookies.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.GsonProvider
import com.dalveren.addon.common.ResultResponse
import com.dalveren.addon.cookies.CookieProvider
import com.dalveren.addon.cookies.impl.AppCookieManager
import com.dalveren.addon.cookies.proto.CookieParams
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.network.http.util.CsrfTokenProvider
import com.dalveren.app.util.ExceptionLogger
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.dispatchToBg
import java.net.URI
import java.util.regex.Pattern

@ReactModule(name = RNCookieModule.NAME)
class RNCookieModule(
    reactContext: ReactApplicationContext,
    private val provider: CookieProvider
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun getCookies(url: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<JsonObject>(promise)
        // A null URL resolves immediately with the JSON of an empty object, "{}", without touching
        // any cookies.
        if (url == null) {
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(JsonObject()))
            return
        }
        Runnable {
            // This requires provider to be an AppCookieManager.
            val cookieProvider = provider as AppCookieManager
            CsrfTokenProvider.refresh(true)
            val cookies = JsonObject()
            try {
                val uri = URI(url)
                val cookieHeaders = cookieProvider.cookieManager.get(uri, HashMap())["Cookie"]
                // Only the first string of the "Cookie" header list is read, and it is split on
                // ';' into name=value entries.
                val cookieEntries = cookieHeaders?.firstOrNull()?.split(';')
                if (cookieEntries != null) {
                    for (cookieEntry in cookieEntries) {
                        // split into name and value at the first '='
                        val parts = cookieEntry.split(Pattern.compile("="), 2)
                        if (parts.size > 1) {
                            // Splitting at the first '=' keeps later '=' signs in the value, so "
                            // b=x=y" becomes key "b" and value "x=y". The value is not trimmed,
                            // and entries without '=' are skipped.
                            cookies.addProperty(parts[0].trim(), parts[1])
                        }
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.instance.log(e, null)
                ApmInitializer.getInstance().reportException(e)
            }
            // This runs after a caught exception too, and then resolves with whatever cookies were
            // added before it.
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(cookies))
        }.dispatchToBg()
    }

    @ReactMethod
    fun setCookie(url: String?, paramsJson: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<ResultResponse>(promise)
        try {
            // A null paramsJson makes fromJson return null, which leads to status 0 below. A
            // malformed string throws and reaches the outer catch, which also gives status 0.
            val params = GsonProvider.gson.fromJson(paramsJson, CookieParams::class.java)

            if (url != null && params != null) {
                Runnable {
                    val cookieProvider = provider as AppCookieManager
                    // 0: failed, 1: cookie set, 2: cookie rejected
                    var status = 0
                    try {
                        val cookieString = params.cookieString
                        val manager = CookieFacade.store
                        // A cookie string the store rejects gives status 2 and writes nothing.
                        if (!manager.isValidCookie(cookieString)) {
                            status = 2
                        } else {
                            val headers = hashMapOf<String, List<String>>("Set-cookie" to listOf(cookieString))
                            cookieProvider.cookieManager.put(URI(url), headers)
                            status = 1
                        }
                    } catch (e: Exception) {
                        ExceptionLogger.instance.log(e, null)
                        ApmInitializer.getInstance().reportException(e)
                    }
                    // The status stays 0 if an exception occurred before it was set.
                    promiseResolver.promise.resolve(JsonHolder.gson.toJson(ResultResponse(status)))
                }.dispatchToBg()
            } else {
                promiseResolver.promise.resolve(JsonHolder.gson.toJson(ResultResponse(0)))
            }
        } catch (e: Exception) {
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(ResultResponse(0)))
        }
    }

    companion object {

        internal const val NAME = "GACookies"
    }
}
