/*
 * Resolves the promise with a success BridgeResult that wraps the value the get task emits, which
 * must be a String.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Consumer

class GetSuccessConsumer<T : Any>(private val promise: Promise) : Consumer<T> {

    override fun accept(data: T?) {
        promise.resolve(BridgeResult.success(data as String).toString())
    }
}
