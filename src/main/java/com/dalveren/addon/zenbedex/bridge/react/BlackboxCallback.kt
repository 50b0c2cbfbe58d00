/*
 * Resolves the JS promise with the provider's ZenbedexResult as Gson JSON, passing success and
 * failure through unchanged.
 */
package com.dalveren.addon.zenbedex.bridge.react

import com.dalveren.addon.zenbedex.proto.ZenbedexCallback
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class BlackboxCallback(private val resolver: PromiseResolver<ZenbedexResult>) : ZenbedexCallback {

    override fun onResult(zenbedexResult: ZenbedexResult) {
        resolver.promise.resolve(JsonHolder.gson.toJson(zenbedexResult))
    }
}
