/*
 * Resolves the promise with fail(1) for any error from the task remove schedules, and discards the
 * error itself.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Consumer

class RemoveErrorConsumer<T : Any>(private val promise: Promise) : Consumer<T> {
    override fun accept(e: T?) {
        promise.resolve(BridgeResult.fail(1).toString())
    }
}
