/*
 * Resolves the get promise with fail(2) when the get task errors; the error value itself is not
 * used.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Consumer

class GetErrorConsumer<T : Any>(private val promise: Promise) : Consumer<T> {

    override fun accept(e: T?) {
        promise.resolve(BridgeResult.fail(2).toString())
    }
}
