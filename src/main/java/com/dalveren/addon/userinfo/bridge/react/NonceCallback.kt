/*
 * Turns the outcome of a login-nonce request into a JSON string that resolves the JS promise and
 * never rejects it; only the error code tells the cases apart.
 */
package com.dalveren.addon.userinfo.bridge.react

import com.dalveren.addon.userinfo.proto.NonceListener
import com.dalveren.addon.userinfo.proto.NonceResult
import com.dalveren.addon.userinfo.proto.NonceResult2
import com.dalveren.addon.userinfo.proto.NonceWrapper
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import java.io.IOException

class NonceCallback(private val resolver: PromiseResolver<NonceResult>) : NonceListener {

    override fun onSuccess(nonceResult: NonceResult2) {
        val nonceWrapper = NonceWrapper(nonceResult)
        // The wrapper's error field decides success, not the listener method, so a nonzero error
        // that reaches onSuccess is still sent as Failure code 1 with the raw message.
        if (nonceWrapper.error == 0) {
            resolver.promise.resolve(JsonHolder.gson.toJson(NonceResult.Success(nonceWrapper)))
        } else {
            resolver.promise.resolve(JsonHolder.gson.toJson(NonceResult.Failure(1, nonceResult.errorMessage, nonceWrapper)))
        }
    }

    override fun onError(t: Throwable) {
        // An IOException maps to code 2 and every other Throwable to code 3, and neither result
        // carries a wrapper.
        if (t is IOException) {
            resolver.promise.resolve(JsonHolder.gson.toJson(NonceResult.Failure(2, t.message)))
        } else {
            resolver.promise.resolve(JsonHolder.gson.toJson(NonceResult.Failure(3, t.message)))
        }
    }
}
