/*
 * On a put task error, resolves the promise with fail(2), the same code put gives for empty
 * fields.
 */
package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.dalveren.app.react.protocol.BridgeResult
import io.reactivex.functions.Consumer

class PutErrorConsumer<T : Any>(private val promise: Promise) : Consumer<T> {

    override fun accept(e: T?) {
        promise.resolve(BridgeResult.fail(2).toString())
    }
}
