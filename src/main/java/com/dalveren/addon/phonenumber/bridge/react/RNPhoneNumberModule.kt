/*
 * Exposes phone number formatting to JavaScript under the module name GAMobileNumber. Each call
 * wraps its promise. Empty input is answered at once, and any other text goes to the provider with
 * a callback that resolves the promise later, possibly after an asynchronous load. Every answer is
 * the JSON string of a PhoneNumberResponse.
 */
package com.dalveren.addon.phonenumber.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.phonenumber.PhoneNumberProvider
import com.dalveren.addon.phonenumber.impl.PhoneNumberListener
import com.dalveren.addon.phonenumber.proto.PhoneNumberResponse
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNPhoneNumberModule.NAME)
class RNPhoneNumberModule(reactContext: ReactApplicationContext, private val provider: PhoneNumberProvider) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "GAMobileNumber"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun formatPhoneNumber(params: String, promise: Promise) {
        val p = PromiseResolver<PhoneNumberResponse>(promise)
        // Empty input never reaches the provider, and the promise resolves to a response whose
        // phone_number is null.
        if (params.isEmpty()) {
            val response = PhoneNumberResponse()
            p.promise.resolve(JsonHolder.gson.toJson(response))
            return
        }
        provider.formatAndResolve(params, PhoneNumberCallback(p))
    }

    /**
     * The provider calls this once for each request. With DefaultPhoneNumberProvider, a null
     * number means the input did not validate.
     */
    private class PhoneNumberCallback(private val promiseResolver: PromiseResolver<PhoneNumberResponse>) : PhoneNumberListener {
        override fun onResult(phoneNumber: String?) {
            val response = PhoneNumberResponse(phoneNumber)
            promiseResolver.promise.resolve(JsonHolder.gson.toJson(response))
        }
    }
}
