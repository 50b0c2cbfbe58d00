/*
 * Resolves the promise with fail(1) when the removeAll task errors; the thrown value is ignored
 * and not reported.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Consumer

class RemoveAllErrorConsumer<T : Any>(private val promise: Promise) : Consumer<T> {

    override fun accept(e: T?) {
        promise.resolve(BridgeResult.fail(1).toString())
    }
}
